package unnamed;

/**
 * Prefix, suffix and equality tests on strings, optionally ignoring case.
 */
public final class StringMatchKt {

    private StringMatchKt() {
    }

    public static boolean startsWith(String s, String prefix, boolean ignoreCase) {
        return ignoreCase ? s.regionMatches(true, 0, prefix, 0, prefix.length()) : s.startsWith(prefix);
    }

    public static boolean endsWith(String s, String suffix, boolean ignoreCase) {
        return ignoreCase
                ? s.regionMatches(true, s.length() - suffix.length(), suffix, 0, suffix.length())
                : s.endsWith(suffix);
    }

    /** True when both are null or equal ignoring case. */
    public static boolean equalsText(String a, String b) {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }

    /** True when other occurs in s at offset. */
    public static boolean regionMatches(String s, String other, int offset, boolean ignoreCase) {
        return s.regionMatches(ignoreCase, offset, other, 0, other.length());
    }
}
