/*
 * Bundles one layout-editor hit test as three immutable fields; distance is a boxed Float, so it
 * can be null.
 */
package unnamed;

/**
 * A control group under a touch in the layout editor, with its position and radius.
 */
public final class HitResult {
    public final Object group;
    public final Object position;
    public final Float distance;

    public HitResult(Object group, Object position, Float distance) {
        this.group = group;
        this.position = position;
        this.distance = distance;
    }
}
