package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * String helpers: trimming, blank checks, substrings around a delimiter, splitting and small
 * concatenations.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /** The string without leading and trailing whitespace. */
    public static String trim(String s) {
        int start = 0;
        int end = s.length() - 1;
        while (start <= end && isWhitespace(s.charAt(start))) {
            start++;
        }
        while (end >= start && isWhitespace(s.charAt(end))) {
            end--;
        }
        return s.substring(start, end + 1);
    }

    /** True when the string is empty or only whitespace. */
    public static boolean isBlank(String s) {
        for (int i = 0; i < s.length(); i++) {
            if (!isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** Whitespace as Unicode defines it, including no-break spaces. */
    private static boolean isWhitespace(char c) {
        return Character.isWhitespace(c) || Character.isSpaceChar(c);
    }

    /** The part before the last delimiter, or missing when there is none. */
    public static String substringBeforeLast(String s, char delimiter, String missing) {
        int index = s.lastIndexOf(delimiter);
        return index == -1 ? missing : s.substring(0, index);
    }

    /** The part after the last delimiter, or missing when there is none. */
    public static String substringAfterLast(String s, char delimiter, String missing) {
        int index = s.lastIndexOf(delimiter);
        return index == -1 ? missing : s.substring(index + 1);
    }

    /** The part after the first delimiter, or missing when there is none. */
    public static String substringAfter(String s, char delimiter, String missing) {
        int index = s.indexOf(delimiter);
        return index == -1 ? missing : s.substring(index + 1);
    }

    /**
     * Index of the first c at or after startIndex, or -1. defaultsMask marks arguments the caller
     * left at their defaults; bit 2 means start at 0.
     */
    public static int indexOf(String s, char c, int startIndex, int defaultsMask) {
        return s.indexOf(c, (defaultsMask & 2) != 0 ? 0 : startIndex);
    }

    /**
     * Splits at every one of the delimiters, keeping empty parts. defaultsMask marks arguments
     * the caller left at their defaults (no case folding, no limit).
     */
    public static List<String> split(String s, char[] delimiters, int defaultsMask) {
        ArrayList<String> parts = new ArrayList<>();
        if (delimiters.length == 0) {
            parts.add(s);
            return parts;
        }
        int start = 0;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            for (char delimiter : delimiters) {
                if (c == delimiter) {
                    parts.add(s.substring(start, i));
                    start = i + 1;
                    break;
                }
            }
        }
        parts.add(s.substring(start));
        return parts;
    }

    /** The string without prefix when it starts with it, else the string unchanged. */
    public static String removePrefix(String s, String prefix) {
        return s.startsWith(prefix) ? s.substring(prefix.length()) : s;
    }

    /** The string without the given characters at its start. */
    public static String trimStart(String s, char... chars) {
        int start = 0;
        outer:
        while (start < s.length()) {
            char c = s.charAt(start);
            for (char t : chars) {
                if (c == t) {
                    start++;
                    continue outer;
                }
            }
            break;
        }
        return s.substring(start);
    }

    /** The lines of the text, split at \r\n, \n or \r. */
    public static List<String> lines(String s) {
        ArrayList<String> lines = new ArrayList<>();
        int start = 0;
        int i = 0;
        while (i < s.length()) {
            char c = s.charAt(i);
            if (c == '\n' || c == '\r') {
                lines.add(s.substring(start, i));
                if (c == '\r' && i + 1 < s.length() && s.charAt(i + 1) == '\n') {
                    i++;
                }
                start = i + 1;
            }
            i++;
        }
        lines.add(s.substring(start));
        return lines;
    }

    /** The first n characters, or the whole string when it is shorter. */
    public static String take(int n, String s) {
        if (n < 0) {
            throw new IllegalArgumentException("Requested character count " + n + " is less than zero.");
        }
        return s.substring(0, Math.min(n, s.length()));
    }

    /** The string without its last n characters. */
    public static String dropLast(int n, String s) {
        if (n < 0) {
            throw new IllegalArgumentException("Requested character count " + n + " is less than zero.");
        }
        return take(Math.max(s.length() - n, 0), s);
    }

    public static boolean contains(String s, String other) {
        return s.contains(other);
    }

    public static int lastIndexOf(String s, String other) {
        return s.lastIndexOf(other);
    }

    /** prefix followed by value. */
    public static String concat(long value, String prefix) {
        return prefix + value;
    }

    /** prefix, value, then suffix. */
    public static String wrap(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }
}
