/*
 * Adds trigger input once the dialog is visible by handing the same combo state to a motion
 * listener on the window's decor view.
 */
package unnamed;

import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Once the hotkey dialog shows, the triggers join combos through GamepadTriggerListener.
 */
public final class HotkeyShowListener implements DialogInterface.OnShowListener {
    public final BindingListener listener;
    public final CapturedState captured;
    public final DialogHolder holder;
    public final ArrayList combo;
    public final HashSet held;

    public HotkeyShowListener(BindingListener listener, CapturedState captured, DialogHolder holder, ArrayList combo, HashSet held) {
        this.listener = listener;
        this.captured = captured;
        this.holder = holder;
        this.combo = combo;
        this.held = held;
    }

    /**
     * Triggers report as analog motion events rather than key events, which is why a generic
     * motion listener on the decor view is needed alongside the key listener.
     */
    @Override
    public final void onShow(DialogInterface dialog) {
        ((AlertDialogCompat) dialog).getWindow().getDecorView()
                .setOnGenericMotionListener(new GamepadTriggerListener(listener, captured, holder, combo, held));
    }
}
