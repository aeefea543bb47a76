package unnamed;

/**
 * A shape's corners and edges: treatments a to d, corner sizes e to h and edges i to l, for the
 * top-left, top-right, bottom-right and bottom-left corners and the left, top, right and bottom
 * edges.
 */
public final class ShapeAppearance {
    public ji0 a;
    public ji0 b;
    public ji0 c;
    public ji0 d;
    public af e;
    public af f;
    public af g;
    public af h;
    public lj i;
    public lj j;
    public lj k;
    public lj l;

    /** Leaves every field null for the builder to fill. */
    public ShapeAppearance(int i) {
    }
}
