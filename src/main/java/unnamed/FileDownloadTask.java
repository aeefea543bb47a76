/*
 * A Runnable that checks the file on whatever thread runs it, then posts the result to the
 * activity's UI thread. There the provider's restart callback gets the absolute path, or a short
 * toast reports the failure.
 */
package unnamed;

import android.widget.Toast;

import com.velvanor.x1box.R;

import java.io.File;

/**
 * Loads a save state (kind 4): off the UI thread it checks the slot's state file, then the core
 * restarts into it, or a toast says it cannot be loaded.
 */
public final class FileDownloadTask implements Runnable {
    public final File file;
    public final SettingsProvider provider;
    public final int slot;
    public final int kind;

    public FileDownloadTask(File file, SettingsProvider provider, int slot, int kind) {
        this.file = file;
        this.provider = provider;
        this.slot = slot;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // The check runs before posting so the UI thread does no file access; the lambda captures
        // only the boolean.
        boolean readable = file.isFile() && file.canRead();
        provider.activity.runOnUiThread(() -> {
            if (readable) {
                provider.restartInto.invoke(file.getAbsolutePath());
            } else {
                Toast.makeText(provider.context, R.string.hakux_state_load_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
