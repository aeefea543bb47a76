/*
 * Static wrappers around parseInt and parseLong that turn NumberFormatException into null.
 */
package unnamed;

/**
 * Number parsing that gives null instead of throwing for text that is not a number.
 */
public final class NumberParsing {

    private NumberParsing() {
    }

    /** The decimal int value of s, or null. */
    public static Integer toIntOrNull(String s) {
        try {
            return Integer.valueOf(Integer.parseInt(s, 10));
        } catch (NumberFormatException e) {
            // Also reached for null input and for overflow: "2147483648" gives null, while "+5"
            // gives 5.
            return null;
        }
    }

    /** The long value of s in the given radix, or null. */
    public static Long toLongOrNull(int radix, String s) {
        try {
            return Long.valueOf(Long.parseLong(s, radix));
        } catch (NumberFormatException e) {
            // toLongOrNull(16, "ff") gives 255; a radix outside 2 to 36 also throws
            // NumberFormatException and so gives null.
            return null;
        }
    }
}
