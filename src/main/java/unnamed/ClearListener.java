/*
 * Holds up to three untyped arguments whose meaning depends on kind, and casts them when the
 * button is clicked. Kinds 0 and 1 finish a binding at most once through CapturedState, 2 starts a
 * conversion, 3 and 5 reset and reapply a touch layout, and every other kind deletes a cheat and
 * reopens the cheats dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.velvanor.x1box.GameLibraryActivity;
import com.velvanor.x1box.MainActivity;
import com.velvanor.x1box.hakux.HakuxCoreActivity;

import java.util.ArrayList;

/**
 * A dialog button whose work is chosen by kind: 0 clears a hotkey's combo, 1 unbinds a remapped
 * input (back to its default button), 2 converts a game over an existing output, 3 and 5 reset
 * the touch layout on the core screen or the xemu screen, 4 deletes a cheat.
 */
public final class ClearListener implements DialogInterface.OnClickListener {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    public ClearListener(Object first, Object second, Object third, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
            case 1: {
                CapturedState captured = (CapturedState) first;
                // The flag guards the result: once it is set, later clicks do nothing, so the
                // listener receives at most one value.
                if (!captured.value) {
                    // Set before the callback runs; kind 0 passes an empty list, which means no
                    // combo, and kind 1 passes null, which restores the default button.
                    captured.value = true;
                    ((BindingListener) second).invoke(kind == 0 ? new ArrayList() : null);
                }
                return;
            }
            // Hands the entry, the text in third and true to convertGame.
            case 2:
                ((GameLibraryActivity) first).convertGame((GameEntry) second, (String) third, true);
                return;
            case 3:
            case 5: {
                GamepadOverlayView overlay = (GamepadOverlayView) first;
                // Kind 3 reads the core activity's lazily created settings, while kind 5 uses the
                // main activity's field directly.
                ControllerSettings settings = kind == 3
                        ? (ControllerSettings) ((HakuxCoreActivity) second).settingsLazy.getValue()
                        : ((MainActivity) second).controllerSettings;
                // Resets first and then pushes the fresh layout to the overlay, so the controls on
                // screen match the stored settings.
                settings.resetLayout();
                overlay.setLayout(settings.getLayout());
                return;
            }
            // Covers kind 4 and any other value: first is the core activity, second the entry and
            // third the store.
            default: {
                HakuxCoreActivity activity = (HakuxCoreActivity) first;
                try {
                    ((CheatStore) third).remove((CheatEntry) second);
                } catch (java.io.IOException ignored) {
                    // The list in memory is changed; a later save writes it.
                }
                // Reopens the cheats dialog so the removed cheat disappears from it, even when
                // saving failed.
                activity.showCheatsDialog();
            }
        }
    }
}
