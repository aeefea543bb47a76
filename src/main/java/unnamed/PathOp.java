/*
 * Abstract path step; subclasses add to a Path and can reuse matrix instead of allocating one per
 * call.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;

/**
 * One step of a shape path, applied to a Path under a transform. matrix is scratch space for the
 * inverse transform.
 */
public abstract class PathOp {
    public final Matrix matrix = new Matrix();

    public abstract void applyToPath(Matrix transform, Path path);
}
