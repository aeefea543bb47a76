package unnamed;

import android.content.DialogInterface;

import java.io.File;

/**
 * Deletes both files of one slot after confirmation, then runs onDone.
 */
public final class BlobDeleteListener implements DialogInterface.OnClickListener {
    public final SettingsProvider owner;
    public final int index;
    public final Callback onDone;

    public BlobDeleteListener(SettingsProvider settingsProvider, int i, Callback callback) {
        this.owner = settingsProvider;
        this.index = i;
        this.onDone = callback;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        SlotPaths slotPaths = this.owner.slotPaths;
        int slot = this.index;
        // Delete results are ignored, so onDone runs even if a file could not be removed.
        slotPaths.dataFile(slot).delete();
        slotPaths.infoFile(slot).delete();
        // drop the blobs folder once no slot is left
        if (slotPaths.listSlots().isEmpty()) {
            hn.i0(new File(slotPaths.rootDir, "blobs"));
        }
        this.onDone.run();
    }
}
