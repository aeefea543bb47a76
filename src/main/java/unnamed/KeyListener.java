/*
 * Dialog key listener that turns a gamepad key press into a new binding. Keys with no gamepad
 * button return false, so the dialog handles them as usual.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Key presses in the remap dialog of an input: the first physical gamepad button pressed is the
 * new binding.
 */
public final class KeyListener implements DialogInterface.OnKeyListener {
    public final BindingListener listener;
    public final CapturedState captured;
    public final DialogHolder holder;

    public KeyListener(BindingListener listener, CapturedState captured, DialogHolder holder) {
        this.listener = listener;
        this.captured = captured;
        this.holder = holder;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        GamepadButton button = HakuxUtils.keyCodeToButton(keyCode);
        if (button == null) {
            return false;
        }
        // Gamepad keys are consumed on both press and release, but only the press completes the
        // selection, so a single press is not counted twice.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            AppUtils.completeSelection(captured, listener, holder, button);
        }
        return true;
    }
}
