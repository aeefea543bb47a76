package unnamed;

import android.content.DialogInterface;

import java.io.File;

/**
 * Deletes both files of one slot after confirmation, then runs onDone.
 */
public final class BlobDeleteListener implements DialogInterface.OnClickListener {
    public final SettingsProvider owner;
    public final int index;
    public final Task onDone;

    public BlobDeleteListener(SettingsProvider settingsProvider, int i, Task callback) {
        this.owner = settingsProvider;
        this.index = i;
        this.onDone = callback;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        SaveStateStore slotPaths = this.owner.stateStore;
        int slot = this.index;
        // Delete results are ignored, so onDone runs even if a file could not be removed.
        slotPaths.stateFile(slot).delete();
        slotPaths.screenshotFile(slot).delete();
        // drop the blobs folder once no slot is left
        if (slotPaths.listSlots().isEmpty()) {
            FileUtils.deleteRecursively(new File(slotPaths.rootDir, "blobs"));
        }
        this.onDone.invoke();
    }
}
