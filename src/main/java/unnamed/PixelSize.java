/*
 * Wraps a strictly positive pixel count. It is compared, hashed and printed by that count alone.
 */
package unnamed;

public final class PixelSize {
    public final int px;

    public PixelSize(int px) {
        super();
        this.px = px;

        // The check runs after the field is set. If AppLog.illegalArgument returns instead of
        // throwing, throw null still aborts construction with a NullPointerException.
        if (px <= 0) {
            AppLog.illegalArgument("px must be > 0.");
            throw null;
        }
    }

    @Override
    public boolean equals(Object object) {
        return this == object || object instanceof PixelSize && this.px == ((PixelSize) object).px;
    }

    @Override
    public int hashCode() {
        return this.px;
    }

    @Override
    public String toString() {
        return String.valueOf(this.px);
    }
}
