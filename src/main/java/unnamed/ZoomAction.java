package unnamed;

import com.velvanor.x1box.MainActivity;
import com.velvanor.x1box.hakux.HakuxCoreActivity;

import java.util.ArrayList;

/**
 * kind selects one overlay action. Kinds 0-2 and 3-5 do the same panel work and differ only in the
 * static field they read.
 */
public final class ZoomAction implements Task {
    public final int kind;
    public final GamepadOverlayView panel;

    public ZoomAction(GamepadOverlayView gamepadOverlayView, int kind) {
        this.kind = kind;
        this.panel = gamepadOverlayView;
    }

    @Override
    public final Object invoke() {
        Object valueOf;
        switch (this.kind) {
            case 0:
                int i = HakuxCoreActivity.DEFAULT_FLAGS;
                // 0.9090909 is 1/1.1, so one shrink undoes one 1.1 enlargement: 1.1 * 0.9090909 ≈
                // 1.0.
                this.panel.scaleSelected(0.9090909f);
                valueOf = Unit.INSTANCE;
                break;
            case 1:
                i = HakuxCoreActivity.DEFAULT_FLAGS;
                this.panel.scaleSelected(1.1f);
                valueOf = Unit.INSTANCE;
                break;
            case 2:
                i = HakuxCoreActivity.DEFAULT_FLAGS;
                this.panel.toggleSelectedVisibility();
                valueOf = Unit.INSTANCE;
                break;
            case 3:
                ArrayList list = MainActivity.SHARED_LIST;
                this.panel.scaleSelected(0.9090909f);
                valueOf = Unit.INSTANCE;
                break;
            case 4:
                list = MainActivity.SHARED_LIST;
                this.panel.scaleSelected(1.1f);
                valueOf = Unit.INSTANCE;
                break;
            case 5:
                list = MainActivity.SHARED_LIST;
                this.panel.toggleSelectedVisibility();
                valueOf = Unit.INSTANCE;
                break;
            case 6:
                // The larger of 14% of the panel height and eight touch slops. Height 1000 with
                // slop 20 gives max(140, 160) = 160.
                valueOf = Float.valueOf(Math.max(((float) this.panel.getHeight()) * 0.14f, ((float) this.panel.touchSlop) * 8.0f));
                break;
            case 7:
                valueOf = Float.valueOf(this.panel.touchSlop);
                break;
            default:
                // Held inputs are released before the menu callback runs. The callback may be
                // null, and the panel is redrawn either way.
                this.panel.releaseAllInputs();
                Task onMenuButtonTapped = this.panel.onMenuButtonTapped;
                if (onMenuButtonTapped != null) {
                    onMenuButtonTapped.invoke();
                }
                this.panel.invalidate();
                valueOf = Unit.INSTANCE;
                break;
        }
        return valueOf;
    }
}
