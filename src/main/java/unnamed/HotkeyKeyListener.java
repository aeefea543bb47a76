/*
 * Turns the dialog's key events into a combo: presses add a button through AppUtils, and releases
 * remove it and may commit the combo. The held set, combo list and captured flag are passed in
 * from outside, so this listener and the trigger motion listener build the same combo.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Key presses in the hotkey dialog: buttons held together form the combo, committed when the last
 * one is released.
 */
public final class HotkeyKeyListener implements DialogInterface.OnKeyListener {
    public final BindingListener listener;
    public final CapturedState captured;
    public final DialogHolder holder;
    public final ArrayList combo;
    public final HashSet held;

    public HotkeyKeyListener(BindingListener listener, CapturedState captured, DialogHolder holder, ArrayList combo, HashSet held) {
        this.listener = listener;
        this.captured = captured;
        this.holder = holder;
        this.combo = combo;
        this.held = held;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        GamepadButton button = HakuxUtils.keyCodeToButton(keyCode);
        if (button == null) {
            // Keys that map to no gamepad button fall through to the dialog's default handling.
            return false;
        }
        // Once captured is set, further keys are swallowed without changing the combo.
        if (!captured.value) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                AppUtils.addSelectedKey(held, combo, holder, button);
            } else if (event.getAction() == KeyEvent.ACTION_UP) {
                AppUtils.removeAndCommit(held, combo, captured, listener, holder, button);
            }
        }
        // Every mapped button is consumed, whatever its action, so the dialog's own key handling
        // never sees it.
        return true;
    }
}
