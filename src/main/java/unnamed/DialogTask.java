package unnamed;

import com.velvanor.x1box.MainActivity;
import com.velvanor.x1box.R;
import com.velvanor.x1box.hakux.HakuxCoreActivity;

import org.libsdl.app.SDLActivity;

/**
 * Builds the touch-layout reset confirmation. Action 0 expects a HakuxCoreActivity and any other
 * action a MainActivity; a mismatched activity fails the cast.
 */
public final class DialogTask implements Task {
    public final GamepadOverlayView handler;
    public final int action;
    public final SDLActivity activity;
    public final DialogHolder ref;

    public DialogTask(SDLActivity sDLActivity, GamepadOverlayView gamepadOverlayView, DialogHolder dialogHolder, int kind) {
        this.action = kind;
        this.activity = sDLActivity;
        this.handler = gamepadOverlayView;
        this.ref = dialogHolder;
    }

    @Override
    public final Object invoke() {
        int kind = this.action;
        Unit unit = Unit.INSTANCE;
        DialogHolder dialogHolder = this.ref;
        GamepadOverlayView gamepadOverlayView = this.handler;
        SDLActivity sDLActivity = this.activity;
        switch (kind) {
            case 0:
                HakuxCoreActivity hakuxCoreActivity = (HakuxCoreActivity) sDLActivity;
                DialogBuilder dialogBuilder = new DialogBuilder(hakuxCoreActivity, R.style.ThemeOverlay_Xemu_RoundedDialog);
                dialogBuilder.setMessage(R.string.touch_layout_reset_message);
                dialogBuilder.setPositiveButton(R.string.touch_layout_reset, new ClearListener(gamepadOverlayView, hakuxCoreActivity, dialogHolder, 3));
                // Cancel has no listener of its own; the dismiss listener runs whichever way the
                // dialog closes.
                dialogBuilder.setNegativeButton(android.R.string.cancel, null);
                dialogBuilder.params.onDismissListener = new DismissListener(hakuxCoreActivity, 1);
                dialogBuilder.show();
                return unit;
            default:
                MainActivity activity = (MainActivity) sDLActivity;
                DialogBuilder dialogBuilder2 = new DialogBuilder(activity, R.style.ThemeOverlay_Xemu_RoundedDialog);
                dialogBuilder2.setMessage(R.string.touch_layout_reset_message);
                dialogBuilder2.setPositiveButton(R.string.touch_layout_reset, new ClearListener(gamepadOverlayView, activity, dialogHolder, 5));
                dialogBuilder2.setNegativeButton(android.R.string.cancel, null);
                dialogBuilder2.params.onDismissListener = new DismissListener(activity, 1);
                dialogBuilder2.show();
                return unit;
        }
    }
}
