package unnamed;

/**
 * Plain mutable holder with no logic. All fields start at zero or false.
 */
public final class LayoutState {
    public int count;
    public boolean loaded;
    public boolean visible;
    public boolean enabled;
}
