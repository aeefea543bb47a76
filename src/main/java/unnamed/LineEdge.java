/*
 * Adds a line to (x, y) in local coordinates. It inverts transform into the inherited matrix,
 * draws the line to the point, then applies transform again.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;

public final class LineEdge extends PathOp {
    public float x;
    public float y;

    @Override
    public final void applyToPath(Matrix transform, Path path) {
        Matrix matrix = this.matrix;
        transform.invert(matrix);
        path.transform(matrix);
        path.lineTo(this.x, this.y);
        path.transform(transform);
    }
}
