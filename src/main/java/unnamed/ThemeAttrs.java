/*
 * Reads two resource IDs from the holder's styled attributes once, at construction. It keeps them
 * with the host view and an initially empty SparseArray of views.
 */
package unnamed;

import android.content.res.TypedArray;
import android.util.SparseArray;

public final class ThemeAttrs {
    public final ThemedView host;
    public final int firstResId;
    public final int secondResId;
    public final SparseArray views = new SparseArray();

    public ThemeAttrs(ThemedView host, ContextHolder holder) {
        this.host = host;
        TypedArray styledAttributes = holder.array;
        // 28 and 52 are indices into the TypedArray. getResourceId returns the default 0 when that
        // attribute holds no resource.
        this.firstResId = styledAttributes.getResourceId(28, 0);
        this.secondResId = styledAttributes.getResourceId(52, 0);
    }
}
