/*
 * Gives a fixed corner radius: getCornerSize ignores the bounds and returns size, so the corner
 * never scales with the shape.
 */
package unnamed;

import android.graphics.RectF;

/**
 * A corner size that is the same for any bounds.
 */
public final class AbsoluteCornerSize implements CornerSize {
    public final float size;

    public AbsoluteCornerSize(float size) {
        this.size = size;
    }

    @Override
    public float getCornerSize(RectF bounds) {
        return size;
    }
}
