/*
 * Converts the solver's 1-based anchor codes to 0-based array indexes and to printable names.
 */
package unnamed;

/**
 * Anchor type codes of the layout solver are 1-based: 1 NONE, 2 LEFT, 3 TOP, 4 RIGHT, 5 BOTTOM,
 * 6 BASELINE, 7 CENTER, 8 CENTER_X, 9 CENTER_Y.
 */
public final class AnchorTypes {
    public static final String[] NAMES = {"NONE", "LEFT", "TOP", "RIGHT", "BOTTOM", "BASELINE", "CENTER", "CENTER_X", "CENTER_Y"};

    /** Switch index of a type code: LEFT gives 1, BOTTOM 4. */
    public static int indexOf(int type) {
        return type - 1;
    }

    /** Name of a type code, or "null" for a code outside 1..9. */
    public static String nameOf(int type) {
        // Codes 0 and 10 both fall outside the range and give "null", while 6 gives "BASELINE".
        return type >= 1 && type <= NAMES.length ? NAMES[type - 1] : "null";
    }
}
