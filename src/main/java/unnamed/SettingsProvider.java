package unnamed;

import android.content.Context;
import android.widget.ListView;
import android.widget.Toast;

import com.velvanor.x1box.R;
import com.velvanor.x1box.hakux.HakuxCoreActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The save-state slots of the running game on the core screen: the save dialog lists every slot,
 * the load dialog the slots that hold a state (with delete). Dialogs are shown through the
 * screen's showMenuDialog, screenshots taken through its captureFrame, and a state is loaded by
 * restarting the core into it (restartInto).
 */
public final class SettingsProvider {
    public final HakuxCoreActivity activity;
    public final Context context;
    public final String source;
    public final String title;
    public final Callback showMenuDialog;
    public final Callback captureFrame;
    public final Callback restartInto;
    public final SaveStateStore stateStore;
    public AlertDialogCompat currentDialog;

    public SettingsProvider(HakuxCoreActivity activity, String source, String title, Callback showMenuDialog,
                            Callback captureFrame, Callback restartInto) {
        this.activity = activity;
        this.context = activity;
        this.source = source;
        this.title = title;
        this.showMenuDialog = showMenuDialog;
        this.captureFrame = captureFrame;
        this.restartInto = restartInto;
        this.stateStore = SaveStateStore.forGame(activity, title);
    }

    public final int dp(int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    /**
     * Opens the load dialog (load true) or the save dialog. Choosing a slot loads its state, or
     * saves into it (screenshot first, then the state, off the UI thread).
     */
    public final void show(boolean load) {
        List<Integer> slots = load ? stateStore.listSlots() : new ArrayList<>();
        if (!load) {
            for (int slot = 1; slot <= SaveStateStore.SLOT_COUNT; slot++) {
                slots.add(slot);
            }
        } else if (slots.isEmpty()) {
            Toast.makeText(context, R.string.hakux_state_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        ListView list = new ListView(context);
        SaveSlotAdapter adapter = new SaveSlotAdapter(this, slots, load);
        list.setAdapter(adapter);
        DialogBuilder builder = new DialogBuilder(activity, R.style.ThemeOverlay_Xemu_RoundedDialog);
        builder.params.customView = list;
        builder.setNegativeButton(android.R.string.cancel, null);
        AlertDialogCompat dialog = (AlertDialogCompat) showMenuDialog.invoke(builder);
        adapter.dialog = dialog;
        currentDialog = dialog;
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (load) {
                new ChoiceClickListener(this, slots, false).onClick(dialog, position);
            } else {
                captureFrame.invoke(new BitmapSaveHandler(this, slots.get(position), dialog));
            }
        });
        if (load) {
            list.setOnItemLongClickListener(new SlotLongClickListener(new SlotClickHost(this, slots)));
        }
    }

    /**
     * Asks before deleting the state of a slot; afterwards the load dialog is shown again.
     */
    public final void remove(int slot) {
        DialogBuilder builder = new DialogBuilder(activity, R.style.ThemeOverlay_Xemu_RoundedDialog);
        builder.params.message = context.getString(R.string.hakux_state_slot, slot);
        builder.setPositiveButton(R.string.hakux_state_delete, new BlobDeleteListener(this, slot, new SlotActionListener(this, slot, null, 3)));
        builder.setNegativeButton(android.R.string.cancel, null);
        showMenuDialog.invoke(builder);
    }
}
