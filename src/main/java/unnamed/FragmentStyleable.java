/*
 * The indices 0, 1 and 2 are those used to read each value from the TypedArray that
 * obtainStyledAttributes returns for ATTRS.
 */
package unnamed;

/**
 * Attributes of a layout's fragment tag: 0 the class name, 1 the id, 2 the tag (sorted ids, as
 * obtainStyledAttributes needs).
 */
public final class FragmentStyleable {
    public static final int[] ATTRS = {android.R.attr.name, android.R.attr.id, android.R.attr.tag};
}
