/*
 * Records a drawn stick's position and size; the knob offset starts at (0, 0), pointerId starts at
 * -1, and the dead zone is fixed at 0.12.
 */
package unnamed;

import android.graphics.PointF;

/**
 * A stick of the on-screen gamepad where it is drawn. offset is the knob's deflection (length at
 * most 1); deflections shorter than deadZone count as centered.
 */
public final class TransformedStick {
    public final PointF center;
    public final float radius;
    public final float deadZone = 0.12F;
    public PointF offset = new PointF(0.0F, 0.0F);
    public int pointerId = -1;

    public TransformedStick(PointF center, float radius) {
        this.center = center;
        this.radius = radius;
    }
}
