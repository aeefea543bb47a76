/*
 * Task that asks the user to confirm deleting one cheat from a list. It marks the activity busy
 * while the confirmation dialog is open and ends the busy state when the dialog closes. It does
 * nothing when the activity has no cheat store.
 */
package unnamed;

import com.velvanor.x1box.R;
import com.velvanor.x1box.hakux.HakuxCoreActivity;

import java.util.List;

public final class CheatDeleteTask implements Task {
    public final HakuxCoreActivity activity;
    public final List cheats;
    public final int index;

    public CheatDeleteTask(HakuxCoreActivity activity, List cheats, int index) {
        this.activity = activity;
        this.cheats = cheats;
        this.index = index;
    }

    @Override
    public final Object invoke() {
        // The entry is looked up before the store check, so an index outside the list throws even
        // when no dialog would be shown.
        CheatEntry cheatEntry = (CheatEntry) this.cheats.get(this.index);
        HakuxCoreActivity activity = this.activity;
        CheatStore store = activity.cheatStore;
        if (store != null) {
            StateTask busyHandle = activity.beginBusy();
            DialogBuilder dialogBuilder = new DialogBuilder(activity, R.style.ThemeOverlay_Xemu_RoundedDialog);
            dialogBuilder.setTitle(R.string.hakux_cheat_delete_title);
            DialogParams dialogParams = dialogBuilder.params;
            dialogParams.message = activity.getString(R.string.hakux_cheat_delete_message, cheatEntry.name);
            // The confirm listener gets the entry and the store captured here. Only cancel is
            // registered with no listener.
            dialogBuilder.setPositiveButton(R.string.hakux_cheat_delete, new ClearListener(activity, cheatEntry, store, 4));
            dialogBuilder.setNegativeButton(android.R.string.cancel, null);
            // The dismiss listener gets the task from beginBusy, so it runs whichever button
            // closes the dialog.
            dialogParams.onDismissListener = new DismissListener(activity, busyHandle, 3);
            dialogBuilder.show();
        }
        // Returns Unit whether or not a dialog was shown.
        return Unit.INSTANCE;
    }
}
