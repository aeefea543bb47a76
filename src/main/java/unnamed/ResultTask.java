/*
 * Posted with an import result. For file imports it first resets the activity's busy state. Then,
 * if the activity is still alive, it shows either the failure's message or the success. The reset
 * runs before the liveness check, so it happens even when the screen is closing.
 */
package unnamed;

import android.widget.Toast;

import com.velvanor.x1box.R;
import com.velvanor.x1box.SettingsActivity;

import java.util.List;

/**
 * Shows on the UI thread the outcome of an import, chosen by kind: 0 the EEPROM image (UriTask
 * kind 0: the imported file), 1 the emulator files from a zip (UriTask kind 1) and 2 from several
 * picked files (DeferredTask kind 8): a List of the imported names. Kinds 1 and 2 end the import's
 * busy state and show the Chihiro status again, as the files may hold its ROMs. A ResultFailure is
 * shown with its message.
 */
public final class ResultTask implements Runnable {
    public final SettingsActivity activity;
    public final Object result;
    public final int kind;

    public ResultTask(SettingsActivity activity, Object result, int kind) {
        this.activity = activity;
        this.result = result;
        this.kind = kind;
    }

    @Override
    public final void run() {
        SettingsActivity activity = this.activity;
        if (this.kind != 0) {
            activity.importRunning = false;
            activity.updateBusyState();
            activity.refreshChihiroStatus();
        }
        // A finishing or destroyed activity gets no toast and no status refresh.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        Throwable error = ResultUtils.exceptionOrNull(this.result);
        if (error != null) {
            String message = error.getMessage();
            // An exception without a message falls back to a generic error string.
            if (message == null) {
                message = activity.getString(R.string.settings_import_emulator_files_unknown_error);
            }
            Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
            return;
        }
        // Kind 0 shows success by refreshing the status instead of a toast. Other kinds toast the
        // imported names joined by a comma and space, e.g. a.bin, b.bin.
        if (this.kind == 0) {
            activity.refreshStatus();
            return;
        }
        // The names of the files that were imported.
        Toast.makeText(activity, String.join(", ", (List<String>) this.result), Toast.LENGTH_LONG).show();
    }
}
