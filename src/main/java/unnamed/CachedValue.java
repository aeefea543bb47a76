/*
 * Immutable pair of a Bitmap and an extras map with value semantics: two instances are equal when
 * both bitmaps are equal and the extras maps match.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.Map;

public final class CachedValue {
    public final Bitmap bitmap;
    public final Map extras;

    public CachedValue(Bitmap bitmap, Map extras) {
        this.bitmap = bitmap;
        this.extras = extras;
    }

    @Override
    public final boolean equals(Object object) {
        if (this != object) {
            if (object instanceof CachedValue) {
                CachedValue other = (CachedValue)object;
                if (this.bitmap.equals(other.bitmap) && Assertions.areEqual(this.extras, other.extras)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the two hashes as 31 times the bitmap hash plus the extras hash; for example,
        // hashes 2 and 5 give 67.
        return this.extras.hashCode() + this.bitmap.hashCode() * 31;
    }

    @Override
    public final String toString() {
        return "Value(bitmap=" + this.bitmap + ", extras=" + this.extras + ')';
    }
}
