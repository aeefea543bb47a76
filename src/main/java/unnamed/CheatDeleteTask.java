package unnamed;

import com.velvanor.x1box.R;
import com.velvanor.x1box.hakux.HakuxCoreActivity;

import java.util.List;

/**
 * Asks for confirmation before deleting the cheat at index, and does nothing when there is no
 * cheat store.
 */
public final class CheatDeleteTask implements Task {
    public final HakuxCoreActivity activity;
    public final List cheats;
    public final int index;

    public CheatDeleteTask(HakuxCoreActivity hakuxCoreActivity, List list, int i) {
        this.activity = hakuxCoreActivity;
        this.cheats = list;
        this.index = i;
    }

    @Override
    public final Object invoke() {
        int i = HakuxCoreActivity.DEFAULT_FLAGS;
        // The lookup runs before the null check, so an out-of-range index throws even without a
        // store.
        CheatEntry cheatEntry = (CheatEntry) this.cheats.get(this.index);
        HakuxCoreActivity hakuxCoreActivity = this.activity;
        CheatStore contextHolder = hakuxCoreActivity.cheatStore;
        if (contextHolder != null) {
            StateTask showBusyOverlay = hakuxCoreActivity.showBusyOverlay();
            DialogBuilder dialogBuilder = new DialogBuilder(hakuxCoreActivity, R.style.ThemeOverlay_Xemu_RoundedDialog);
            dialogBuilder.setTitle(R.string.hakux_cheat_delete_title);
            String string = hakuxCoreActivity.getString(R.string.hakux_cheat_delete_message, cheatEntry.name);
            DialogParams dialogParams = dialogBuilder.params;
            dialogParams.message = string;
            dialogBuilder.setPositiveButton(R.string.hakux_cheat_delete, new ClearListener(hakuxCoreActivity, cheatEntry, contextHolder, 4));
            dialogBuilder.setNegativeButton(android.R.string.cancel, null);
            // The dismiss listener gets the task from showBusyOverlay, so it runs whichever button
            // closes the dialog.
            dialogParams.onDismissListener = new DismissListener(hakuxCoreActivity, showBusyOverlay, 3);
            dialogBuilder.show();
        }
        return Unit.INSTANCE;
    }
}
