/*
 * Handles a choice in one of two settings lists, and the constructor used fixes which: the
 * (activity, items) form sets mode 1 and the (items, activity) form sets mode 0. Mode 0 treats the
 * clicked index as a DriverMetadata, installs its file and shows a success or failure toast. Any
 * other mode copies the chosen ConnectionItem's host into the activity's LAN host field.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.TextView;
import android.widget.Toast;

import com.velvanor.x1box.GpuDriverHelper;
import com.velvanor.x1box.R;
import com.velvanor.x1box.SettingsActivity;

import java.io.File;
import java.util.List;

/** Handles LAN host or GPU driver selection from settings dialogs. */
public final class SettingsDialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final SettingsActivity activity;
    public final List items;

    public SettingsDialogClickListener(SettingsActivity activity, List items) {
        this.mode = 1;
        this.activity = activity;
        this.items = items;
    }

    public SettingsDialogClickListener(List items, SettingsActivity activity) {
        this.mode = 0;
        this.items = items;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.mode) {
            case 0: {
                // which indexes items directly, so the list must match the dialog's rows; a driver
                // with a null path is skipped and no toast is shown.
                DriverMetadata driver = (DriverMetadata) this.items.get(which);
                String path = driver.path;
                if (path != null) {
                    if (GpuDriverHelper.installDriver(new File(path))) {
                        Toast.makeText(this.activity,
                                this.activity.getString(R.string.settings_gpu_driver_installed), Toast.LENGTH_SHORT).show();
                        // The summary is refreshed only after a successful install.
                        this.activity.updateGpuDriverSummary();
                    } else {
                        Toast.makeText(this.activity,
                                this.activity.getString(R.string.settings_gpu_driver_install_failed), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }
            default: { // 1
                TextView view = this.activity.editLanHost;
                if (view != null) {
                    view.setText(((ConnectionItem) this.items.get(which)).getHost());
                } else {
                    // If editLanHost has not been set yet, throwUninitialized reports it by name.
                    Assertions.throwUninitialized("editLanHost");
                    throw null;
                }
            }
        }
    }
}
