/*
 * Dialog click handler that deletes one save-state slot's state file and screenshot, then runs the
 * completion task it was given. It ignores which button was pressed, so it performs the deletion
 * for any button it is attached to.
 */
package unnamed;

import android.content.DialogInterface;

import java.io.File;

public final class BlobDeleteListener implements DialogInterface.OnClickListener {
    public final SettingsProvider owner;
    public final int index;
    public final Task onDone;

    public BlobDeleteListener(SettingsProvider owner, int index, Task onDone) {
        this.owner = owner;
        this.index = index;
        this.onDone = onDone;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SaveStateStore store = this.owner.stateStore;
        int slot = this.index;
        // The delete results are not checked, so a file that is already missing does not stop the
        // completion task from running.
        store.stateFile(slot).delete();
        store.screenshotFile(slot).delete();
        // drop the blobs folder once no slot is left
        if (store.listSlots().isEmpty()) {
            FileUtils.deleteRecursively(new File(store.rootDir, "blobs"));
        }
        this.onDone.invoke();
    }
}
