package unnamed;

import android.widget.Toast;

/**
 * The core's answer to a save (kind 1), on the UI thread: null means saved, which closes the
 * dialog with the saved toast; otherwise the error is shown and the dialog closes.
 */
public final class SaveStateResult implements Runnable {
    public final String error;
    public final AlertDialogCompat dialog;
    public final SettingsProvider host;
    public final int slot;
    public final int kind;

    public SaveStateResult(String error, AlertDialogCompat dialog, SettingsProvider host, int slot, int kind) {
        this.error = error;
        this.dialog = dialog;
        this.host = host;
        this.slot = slot;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (error != null) {
            dialog.dismiss();
            Toast.makeText(host.context, error, Toast.LENGTH_LONG).show();
            return;
        }
        new SaveStateRunnable(dialog, host, slot).run();
    }
}
