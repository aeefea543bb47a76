/*
 * Records a drawn gamepad button's position and size plus its press state; pointerId starts at -1,
 * so no finger owns a new button.
 */
package unnamed;

import android.graphics.PointF;

/**
 * A button of the on-screen gamepad where it is drawn: center and radius in pixels, and the
 * finger holding it (-1 for none).
 */
public final class TransformedButton {
    public final PointF center;
    public final float radius;
    public boolean pressed;
    public int pointerId = -1;

    public TransformedButton(PointF center, float radius) {
        this.center = center;
        this.radius = radius;
    }
}
