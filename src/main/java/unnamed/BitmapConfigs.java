/*
 * Caches Bitmap.Config.values() once so lookups by ordinal reuse a single array.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * The bitmap configurations.
 */
public final class BitmapConfigs {
    public static final Bitmap.Config[] values = Bitmap.Config.values();

    private BitmapConfigs() {
    }
}
