/*
 * Unrelated static helpers with no shared state; only parsePathData and pathCommandArity work
 * together, with the parser asking for the arity to know how many numbers make up one segment.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Hex digits, fixed-length reads, theme attribute lookup and SVG path data parsing.
 */
public final class MathKt {
    /** Lower-case hex digits, indexed by value. */
    public static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    private MathKt() {
    }

    /** The value of a hex digit (either case); throws IllegalArgumentException for any other char. */
    public static int hexDigitValue(char c) {
        if (c >= '0' && c <= '9') {
            // Example: '7' gives 7, and both 'c' and 'C' give 12.
            return c - '0';
        }
        if (c >= 'a' && c <= 'f') {
            return c - 'a' + 10;
        }
        if (c >= 'A' && c <= 'F') {
            return c - 'A' + 10;
        }
        throw new IllegalArgumentException("Unexpected hex digit: " + c);
    }

    /**
     * The file name at the end of a boot.id record's executable path (printable ASCII at bytes
     * 160 to 223, up to the first zero), after its last backslash or slash; null without a record or
     * a name.
     */
    public static String bootFileName(byte[] record) {
        if (record == null) {
            return null;
        }
        StringBuilder path = new StringBuilder();
        // Stops at the first zero, at byte 224 or at the record's end; a record of 160 bytes or
        // fewer gives an empty path and so null. Bytes outside 32 to 126 are skipped rather than
        // treated as ends.
        for (int i = 160; i < Math.min(record.length, 224) && record[i] != 0; i++) {
            if (record[i] >= 32 && record[i] <= 126) {
                path.append((char) record[i]);
            }
        }
        // lastIndexOf gives -1 when neither separator occurs, so the whole path is kept; example:
        // a/b\c.xbe gives c.xbe.
        String name = path.substring(Math.max(path.lastIndexOf("\\"), path.lastIndexOf("/")) + 1).trim();
        return name.isEmpty() ? null : name;
    }

    /** Exactly length bytes from the stream; throws IllegalStateException when it ends first. */
    public static byte[] readBytes(InputStream stream, int length) throws IOException {
        byte[] bytes = new byte[length];
        int offset = 0;
        // One read may return fewer bytes than asked, so the loop keeps reading from offset until
        // length bytes are in; a length of 0 returns an empty array without reading.
        while (offset < length) {
            int read = stream.read(bytes, offset, length - offset);
            if (read < 0) {
                throw new IllegalStateException("Not enough bytes to read: " + length);
            }
            offset += read;
        }
        return bytes;
    }

    /** The value the context's theme gives attr (references resolved), or null when it sets none. */
    public static TypedValue resolveTypedValue(Context context, int attr) {
        TypedValue value = new TypedValue();
        // Passing true resolves references, so value holds the final data rather than a pointer to
        // another resource.
        return context.getTheme().resolveAttribute(attr, value, true) ? value : null;
    }

    /**
     * Splits SVG path data ("M0,0 C0.4,0 0.2,1 1,1") into PathSegment commands. Numbers are
     * separated by commas, spaces or a sign; a command given more numbers than it takes repeats
     * (after a move the repeats are lines).
     */
    public static PathSegment[] parsePathData(String data) {
        ArrayList<PathSegment> segments = new ArrayList<>();
        int i = 0;
        int length = data.length();
        // Anything before a letter is skipped; each letter starts a command whose numbers run
        // until the next letter.
        while (i < length) {
            char type = data.charAt(i);
            if (!Character.isLetter(type)) {
                i++;
                continue;
            }
            i++;
            ArrayList<Float> numbers = new ArrayList<>();
            while (i < length && !Character.isLetter(data.charAt(i))) {
                char c = data.charAt(i);
                if (c == ',' || Character.isWhitespace(c)) {
                    i++;
                    continue;
                }
                // A number starts at any char other than a comma or whitespace, so a leading '-'
                // or '.' is part of it.
                int start = i;
                i++;
                boolean dot = c == '.';
                while (i < length) {
                    char d = data.charAt(i);
                    if (Character.isDigit(d)) {
                        i++;
                    } else if (d == '.' && !dot) {
                        dot = true;
                        i++;
                    } else if ((d == 'e' || d == 'E') && i + 1 < length) {
                        i++;
                        if (data.charAt(i) == '-' || data.charAt(i) == '+') {
                            i++;
                        }
                    } else {
                        // A second '.' or a sign ends the number, so "1-2" gives 1 and -2, and
                        // "0.5.5" gives 0.5 and .5; after e or E, one sign is taken.
                        break;
                    }
                }
                numbers.add(Float.parseFloat(data.substring(start, i)));
            }
            int arity = pathCommandArity(type);
            // Commands with no numbers, or with an arity of 0 such as Z, get an empty parameter
            // array.
            if (arity == 0 || numbers.isEmpty()) {
                segments.add(new PathSegment(type, new float[0]));
                continue;
            }
            // Numbers are grouped by arity, and leftovers that fill no group are dropped: "M0,0
            // 1,1 5" gives M(0,0) and L(1,1).
            for (int n = 0; n + arity <= numbers.size(); n += arity) {
                float[] params = new float[arity];
                for (int k = 0; k < arity; k++) {
                    params[k] = numbers.get(n + k);
                }
                // Only the first group keeps the letter; later groups of M or m become L or l, and
                // other letters repeat as they are.
                char repeated = n == 0 ? type : type == 'M' ? 'L' : type == 'm' ? 'l' : type;
                segments.add(new PathSegment(repeated, params));
            }
        }
        return segments.toArray(new PathSegment[0]);
    }

    /** How many numbers one path command takes. */
    private static int pathCommandArity(char type) {
        // Upper-casing lets the absolute and relative forms share one arity.
        switch (Character.toUpperCase(type)) {
            case 'M':
            case 'L':
            case 'T':
                return 2;
            case 'H':
            case 'V':
                return 1;
            case 'C':
                return 6;
            case 'S':
            case 'Q':
                return 4;
            case 'A':
                return 7;
            default:
                return 0;
        }
    }
}
