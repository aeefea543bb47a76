package unnamed;

import android.content.DialogInterface;

import com.velvanor.x1box.SettingsActivity;

/**
 * Dismiss listener of the dashboard import confirmation (UiTask kind 6). The dialog's own buttons
 * handle confirm and cancel; when the dialog goes away because the settings screen is closing, the
 * staged files are removed so they are not left behind in the cache folder.
 */
public final class DscpImporter implements DialogInterface.OnDismissListener {
    public final DashboardImport importRequest;
    public final SettingsActivity activity;

    public DscpImporter(DashboardImport importRequest, SettingsActivity activity) {
        this.importRequest = importRequest;
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (this.activity.isFinishing()) {
            FileUtils.deleteRecursively(this.importRequest.tempFile);
            this.activity.importRunning = false;
        }
    }
}
