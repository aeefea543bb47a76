/*
 * Completes a file pick in the setup wizard once a path string arrives. Action 0 records the URI
 * and path as the MCPX file, and any other action records them as the flash file. Each branch
 * tries to persist access to the URI, stores both values on the activity and in its preferences,
 * then refreshes that file's status and the navigation.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.velvanor.x1box.R;
import com.velvanor.x1box.SetupWizardActivity;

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
        // The argument must be a String, or this cast fails.
        String path = (String) obj;
        switch (action) {
            case 0:
                try {
                    // The read and write grants are persisted. A SecurityException is ignored, so
                    // the URI and path are still saved without a persisted grant.
                    activity.getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                } catch (SecurityException ignored) {
                }
                activity.mcpxUri = uri;
                activity.mcpxPath = path;
                // The URI is saved in its string form beside the path, under keys fixed for each
                // file kind.
                activity.prefs().edit().putString("mcpxUri", uri.toString()).putString("mcpxPath", path).apply();
                // Only the MCPX branch shows a confirmation toast.
                Toast.makeText(activity, R.string.setup_mcpx_verified, Toast.LENGTH_SHORT).show();
                activity.updateMcpxStatus();
                activity.updateNavigation();
                return Unit.INSTANCE;
            default:
                try {
                    activity.getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                } catch (SecurityException ignored) {
                }
                activity.flashUri = uri;
                activity.flashPath = path;
                activity.prefs().edit().putString("flashUri", uri.toString()).putString("flashPath", path).apply();
                activity.updateFlashStatus();
                activity.updateNavigation();
                // Both branches return Unit.INSTANCE as the callback's result.
                return Unit.INSTANCE;
        }
    }
}
