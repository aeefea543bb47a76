/*
 * Builds and shows a confirmation dialog for resetting the touch layout over the given activity,
 * then returns Unit. Both branches are the same except for the activity type and the ClearListener
 * kind. In each, the reset button gets a ClearListener holding the overlay and dialogRef, cancel
 * has no listener, and a DismissListener of kind 1 is set on the builder params.
 */
package unnamed;

import com.velvanor.x1box.MainActivity;
import com.velvanor.x1box.R;
import com.velvanor.x1box.hakux.HakuxCoreActivity;

import org.libsdl.app.SDLActivity;

/**
 * Builds the touch-layout reset confirmation. Kind 0 expects a HakuxCoreActivity and any other
 * kind a MainActivity; a mismatched activity fails the cast.
 */
public final class DialogTask implements Task {
    public final GamepadOverlayView overlay;
    public final int kind;
    public final SDLActivity activity;
    public final DialogHolder dialogRef;

    /**
     * dialogRef is not read here; it is only handed to the ClearListener for the reset button.
     */
    public DialogTask(SDLActivity activity, GamepadOverlayView overlay, DialogHolder dialogRef, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.overlay = overlay;
        this.dialogRef = dialogRef;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        DialogHolder dialogRef = this.dialogRef;
        GamepadOverlayView overlay = this.overlay;
        SDLActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                HakuxCoreActivity hakuxActivity = (HakuxCoreActivity) activity;
                DialogBuilder dialogBuilder = new DialogBuilder(hakuxActivity, R.style.ThemeOverlay_Xemu_RoundedDialog);
                dialogBuilder.setMessage(R.string.touch_layout_reset_message);
                // ClearListener kind 3 goes with the HakuxCoreActivity branch; kind 5 below goes
                // with MainActivity.
                dialogBuilder.setPositiveButton(R.string.touch_layout_reset, new ClearListener(overlay, hakuxActivity, dialogRef, 3));
                dialogBuilder.setNegativeButton(android.R.string.cancel, null);
                dialogBuilder.params.onDismissListener = new DismissListener(hakuxActivity, 1);
                dialogBuilder.show();
                return unit;
            default:
                MainActivity mainActivity = (MainActivity) activity;
                DialogBuilder mainDialogBuilder = new DialogBuilder(mainActivity, R.style.ThemeOverlay_Xemu_RoundedDialog);
                mainDialogBuilder.setMessage(R.string.touch_layout_reset_message);
                mainDialogBuilder.setPositiveButton(R.string.touch_layout_reset, new ClearListener(overlay, mainActivity, dialogRef, 5));
                mainDialogBuilder.setNegativeButton(android.R.string.cancel, null);
                mainDialogBuilder.params.onDismissListener = new DismissListener(mainActivity, 1);
                mainDialogBuilder.show();
                return unit;
        }
    }
}
