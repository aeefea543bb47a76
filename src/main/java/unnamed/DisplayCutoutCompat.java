/*
 * Value wrapper around a platform DisplayCutout that may be null, compared by the wrapped cutout.
 */
package unnamed;

import android.view.DisplayCutout;

import java.util.Objects;

/**
 * Wraps the platform display cutout of a set of insets.
 */
public final class DisplayCutoutCompat {
    public final DisplayCutout cutout;

    public DisplayCutoutCompat(DisplayCutout cutout) {
        this.cutout = cutout;
    }

    @Override
    public boolean equals(Object obj) {
        // Objects.equals makes two wrappers of null equal and never throws on null.
        return obj instanceof DisplayCutoutCompat && Objects.equals(this.cutout, ((DisplayCutoutCompat) obj).cutout);
    }

    @Override
    public int hashCode() {
        // Null hashes to 0, in step with equals, so equal wrappers share a hash.
        return this.cutout == null ? 0 : this.cutout.hashCode();
    }
}
