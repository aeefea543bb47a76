/*
 * Dialog button handler whose behavior depends on which constructor built it; the which argument
 * is ignored. Kind 1 deletes the import's temp file, clears importRunning and re-enables the
 * import button. Kind 0 shows a toast, marks the import confirmed and runs a DeferredTask on a new
 * thread.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import com.velvanor.x1box.R;
import com.velvanor.x1box.SettingsActivity;

public final class ImportDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final SettingsActivity activity;
    public final DashboardImport importRequest;


    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SettingsActivity activity = this.activity;
        DashboardImport dashboardImport = this.importRequest;
        switch (kind) {
            case 1:
                FileUtils.deleteRecursively(dashboardImport.tempFile);
                activity.importRunning = false;
                View btnImportDashboard = activity.btnImportDashboard;
                // A null button ends the click with an exception before the button is re-enabled.
                // By then the temp file is already deleted and importRunning is already false.
                if (btnImportDashboard == null) {
                    Assertions.throwUninitialized("btnImportDashboard");
                    throw null;
                }
                btnImportDashboard.setEnabled(true);
                return;
            default:
                Toast.makeText(activity, R.string.settings_dashboard_import_working, Toast.LENGTH_SHORT).show();
                // This is set before the thread starts, so the DeferredTask sees the import as
                // already confirmed.
                dashboardImport.confirmed = true;
                new Thread(new DeferredTask(activity, 10, dashboardImport)).start();
                return;
        }
    }

    /**
     * Argument order picks the kind: (import, activity) gives kind 1 and (activity, import) gives
     * kind 0.
     */
    public ImportDialogClickListener(DashboardImport importRequest, SettingsActivity activity) {
        this.kind = 1;
        this.importRequest = importRequest;
        this.activity = activity;
    }

    public ImportDialogClickListener(SettingsActivity activity, DashboardImport importRequest) {
        this.kind = 0;
        this.activity = activity;
        this.importRequest = importRequest;
    }
}
