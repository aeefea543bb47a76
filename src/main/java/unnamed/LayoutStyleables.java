/*
 * Fixed-length arrays of zeros; their lengths must cover every index the attribute readers use, or
 * lookups would run out of bounds.
 */
package unnamed;

/**
 * Styleable attribute arrays of the layout library. CUSTOM_ATTRIBUTE is a custom attribute element
 * (11 entries, read by AttributeValue), STATE_SET a state-set element (2 entries). The library's own attribute ids are
 * not among the project's resources, so the entries stay 0 and match nothing.
 */
public final class LayoutStyleables {
    public static final int[] CUSTOM_ATTRIBUTE = new int[11];
    public static final int[] STATE_SET = new int[2];
}
