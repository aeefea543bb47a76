package unnamed;

import android.graphics.Bitmap;

import java.util.Map;

public final class CachedValue {
    public final Bitmap bitmap;
    public final Map extras;

    public CachedValue(Bitmap bitmap, Map map) {
        this.bitmap = bitmap;
        this.extras = map;
    }

    @Override
    public final boolean equals(Object object) {
        if (this != object) {
            if (object instanceof CachedValue) {
                CachedValue cachedValue = (CachedValue)object;
                Bitmap bitmap = cachedValue.bitmap;
                // The bitmap must be non-null; extras are compared null-safely here, but hashCode
                // needs them non-null.
                if (this.bitmap.equals(bitmap) && Assertions.areEqual(this.extras, cachedValue.extras)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Hash is bitmapHash * 31 + extrasHash. For example, 2 * 31 + 5 = 67.
        return this.extras.hashCode() + this.bitmap.hashCode() * 31;
    }

    @Override
    public final String toString() {
        return "Value(bitmap=" + this.bitmap + ", extras=" + this.extras + ')';
    }
}
