/*
 * Opens a second dialog that lists every GamepadButton by its label. Tapping an entry passes that
 * button, together with the captured state, binding listener and dialog holder, to
 * AppUtils.completeSelection, which finishes the remap.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * "Choose" in the remap dialog of an input: picks the physical button from a list instead of
 * pressing it.
 */
public final class ChooseListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final ActionItem item;
    public final CapturedState captured;
    public final BindingListener listener;
    public final DialogHolder holder;

    public ChooseListener(Activity activity, ActionItem item, CapturedState captured, BindingListener listener, DialogHolder holder) {
        this.activity = activity;
        this.item = item;
        this.captured = captured;
        this.listener = listener;
        this.holder = holder;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // labels is built in values() order, so a tapped list position maps straight to
        // buttons[index].
        GamepadButton[] buttons = GamepadButton.values();
        String[] labels = new String[buttons.length];
        for (int i = 0; i < buttons.length; i++) {
            labels[i] = buttons[i].label;
        }
        // The list dialog is titled with the label of the input being remapped.
        new AlertDialog.Builder(activity).setTitle(item.label)
                .setItems(labels, (choice, index) -> AppUtils.completeSelection(captured, listener, holder, buttons[index]))
                .show();
    }
}
