/*
 * A strategy that computes a corner's size from the bounds it is drawn in.
 */
package unnamed;

import android.graphics.RectF;

/**
 * The size of a shape corner for given bounds.
 */
public interface CornerSize {
    float getCornerSize(RectF bounds);
}
