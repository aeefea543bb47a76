/*
 * Cleans up after a dashboard import that was not confirmed: deletes the staged temporary files
 * and lets the settings screen start a new import.
 */
package unnamed;

import android.content.DialogInterface;

import com.velvanor.x1box.SettingsActivity;

/**
 * Dismiss listener of the dashboard import confirmation (UiTask kind 6). Every dismissal but the
 * confirm's (cancel, Back, a touch outside, the settings screen closing) ends the import: the staged
 * files are removed and the import button works again. The confirmed import ends in UiTask kind 7.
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
        // onDismiss also fires after a confirm, so the confirmed flag keeps the staged files for
        // the import that goes on.
        if (!this.importRequest.confirmed) {
            FileUtils.deleteRecursively(this.importRequest.tempFile);
            // The flag is cleared before updateBusyState, so that call sees no import running.
            this.activity.importRunning = false;
            this.activity.updateBusyState();
        }
    }
}
