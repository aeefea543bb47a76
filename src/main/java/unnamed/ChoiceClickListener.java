package unnamed;

import android.content.DialogInterface;

import java.io.File;
import java.util.List;

public final class ChoiceClickListener implements DialogInterface.OnClickListener {

    public final boolean removeOnly;
    public final SettingsProvider owner;
    public final List slots;

    public ChoiceClickListener(SettingsProvider owner, List slots, boolean removeOnly) {
        this.removeOnly = removeOnly;
        this.owner = owner;
        this.slots = slots;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // slots holds numbers indexed by the clicked position. With removeOnly set the choice is
        // removed; otherwise each click starts a new thread to handle the file at that index.
        int slot = ((Number) slots.get(which)).intValue();
        SettingsProvider owner = this.owner;
        if (this.removeOnly) {
            owner.remove(slot);
            return;
        }
        File file = owner.stateStore.stateFile(slot);
        new Thread(new FileDownloadTask(file, owner, slot, 4)).start();
    }
}
