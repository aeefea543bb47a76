package unnamed;

import android.net.Uri;
import android.widget.Toast;

import com.velvanor.x1box.R;
import com.velvanor.x1box.SetupWizardActivity;

/**
 * Saves a picked file for the setup wizard. Action 0 stores it as the MCPX file, and any other
 * action stores it as the flash file.
 */
public final class UriPickCallback implements Callback {
    public final int action;
    public final SetupWizardActivity activity;
    public final Uri uri;

    public UriPickCallback(SetupWizardActivity setupWizardActivity, Uri uri, int action) {
        this.action = action;
        this.activity = setupWizardActivity;
        this.uri = uri;
    }

    @Override
    public final Object invoke(Object obj) {
        int action = this.action;
        Unit unit = Unit.INSTANCE;
        Uri uri = this.uri;
        SetupWizardActivity setupWizardActivity = this.activity;
        String path = (String) obj;
        switch (action) {
            case 0:
                try {
                    // Mode 3 is read plus write grant flags. A SecurityException is ignored, so
                    // the URI and path are still saved without a persisted grant.
                    setupWizardActivity.getContentResolver().takePersistableUriPermission(uri, 3);
                } catch (SecurityException ignored) {
                }
                setupWizardActivity.mcpxUri = uri;
                setupWizardActivity.mcpxPath = path;
                setupWizardActivity.prefs().edit().putString("mcpxUri", uri.toString()).putString("mcpxPath", path).apply();
                // Only the MCPX branch shows a confirmation toast.
                Toast.makeText(setupWizardActivity, R.string.setup_mcpx_verified, 0).show();
                setupWizardActivity.updateMcpxStatus();
                setupWizardActivity.updateNavigation();
                return unit;
            default:
                try {
                    setupWizardActivity.getContentResolver().takePersistableUriPermission(uri, 3);
                } catch (SecurityException ignored) {
                }
                setupWizardActivity.flashUri = uri;
                setupWizardActivity.flashPath = path;
                setupWizardActivity.prefs().edit().putString("flashUri", uri.toString()).putString("flashPath", path).apply();
                setupWizardActivity.updateFlashStatus();
                setupWizardActivity.updateNavigation();
                return unit;
        }
    }
}
