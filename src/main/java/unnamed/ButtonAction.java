/*
 * Click listener that only sets state.value to true. kind and which are ignored, so the code that
 * later reads the shared CapturedState decides what the click means.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * A dialog button that marks a shared state (kind 1: the mods dialog's restart, which its dismiss
 * listener then carries out).
 */
public final class ButtonAction implements DialogInterface.OnClickListener {
    public final int kind;
    public final CapturedState state;

    public ButtonAction(int kind, CapturedState state) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        state.value = true;
    }
}
