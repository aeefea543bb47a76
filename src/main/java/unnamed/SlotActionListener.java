package unnamed;

import android.view.View;

/**
 * Actions on a save-state slot, by kind: 2 the row's delete icon asks to delete the slot; 3 runs
 * after a deletion and shows the load dialog again in place of the open one.
 */
public final class SlotActionListener implements View.OnClickListener, Task {
    public final SettingsProvider provider;
    public final int slot;
    public final SaveSlotAdapter adapter;
    public final int kind;

    public SlotActionListener(SettingsProvider provider, int slot, SaveSlotAdapter adapter, int kind) {
        this.provider = provider;
        this.slot = slot;
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        provider.remove(slot);
    }

    @Override
    public final Object invoke() {
        AlertDialogCompat open = provider.currentDialog;
        if (open != null) {
            open.dismiss();
        }
        provider.show(true);
        return Unit.INSTANCE;
    }
}
