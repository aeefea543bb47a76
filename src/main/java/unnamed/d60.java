package unnamed;

/**
 * Styleable attribute arrays of the layout library. CUSTOM_ATTRIBUTE is a custom attribute element
 * (11 entries, read by AttributeValue), STATE_SET a state-set element (2 entries). The library's own attribute ids are
 * not among the project's resources, so the entries stay 0 and match nothing.
 */
public final class d60 {
    public static final int[] d = new int[11];
    public static final int[] h = new int[2];
}
