/*
 * Arc path step whose oval is fixed at construction, while startAngle and sweepAngle are set
 * afterwards and start at 0.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * An arc step inside the oval left, top, right, bottom; the angles are in degrees.
 */
public final class PathArcOperation extends PathOp {
    public final float left;
    public final float top;
    public final float right;
    public final float bottom;
    public float startAngle;
    public float sweepAngle;

    public PathArcOperation(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public final void applyToPath(Matrix transform, Path path) {
        Matrix matrix = this.matrix;
        // The inverse brings the path back to untransformed space, the arc is added in the oval's
        // own coordinates, then the transform is reapplied, so the arc ends up transformed exactly
        // once along with the rest of the path.
        transform.invert(matrix);
        path.transform(matrix);
        // forceMoveTo false joins the current point to the start of the arc with a straight line.
        path.arcTo(new RectF(left, top, right, bottom), startAngle, sweepAngle, false);
        path.transform(transform);
    }
}
