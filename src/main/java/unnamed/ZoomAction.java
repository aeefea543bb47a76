/*
 * Runs one gamepad overlay action, chosen by kind, on the panel it holds. Kinds 0 and 3 scale the
 * selected element by 0.9090909, the inverse of 1.1, so a shrink followed by a grow lands close to
 * the starting size. Kinds 1 and 4 grow it by 1.1, and kinds 2 and 5 toggle its visibility. Kinds
 * 6 and 7 return a Float, and any other kind releases inputs, calls the menu callback if one is
 * set, and redraws.
 */
package unnamed;

/**
 * kind selects one overlay action. Kinds 0-2 and 3-5 do the same panel work.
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
        Object result;
        switch (this.kind) {
            case 0:
                this.panel.scaleSelected(0.9090909f);
                result = Unit.INSTANCE;
                break;
            case 1:
                this.panel.scaleSelected(1.1f);
                result = Unit.INSTANCE;
                break;
            case 2:
                this.panel.toggleSelectedVisibility();
                result = Unit.INSTANCE;
                break;
            case 3:
                this.panel.scaleSelected(0.9090909f);
                result = Unit.INSTANCE;
                break;
            case 4:
                this.panel.scaleSelected(1.1f);
                result = Unit.INSTANCE;
                break;
            case 5:
                this.panel.toggleSelectedVisibility();
                result = Unit.INSTANCE;
                break;
            case 6:
                // Returns the larger of 14% of the panel height and eight touch slops. Height 1000
                // and slop 16 give max(140, 128) = 140.
                result = Float.valueOf(Math.max(this.panel.getHeight() * 0.14f, this.panel.touchSlop * 8.0f));
                break;
            case 7:
                result = Float.valueOf(this.panel.touchSlop);
                break;
            default:
                // Inputs are released before the menu callback runs, and the view is invalidated
                // afterwards.
                this.panel.releaseAllInputs();
                Task onMenuButtonTapped = this.panel.onMenuButtonTapped;
                if (onMenuButtonTapped != null) {
                    onMenuButtonTapped.invoke();
                }
                this.panel.invalidate();
                result = Unit.INSTANCE;
                break;
        }
        return result;
    }
}
