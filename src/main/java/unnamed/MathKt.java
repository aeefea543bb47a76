package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * Hex digits and fixed-length reads. Other members used under this name (colour state lists,
 * typed values, path data) belong to the parts whose files call them.
 */
public final class MathKt {
    /** Lower-case hex digits, indexed by value. */
    public static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    private MathKt() {
    }

    /** The value of a hex digit (either case); throws IllegalArgumentException for any other char. */
    public static int hexDigitValue(char c) {
        if (c >= '0' && c <= '9') {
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
        for (int i = 160; i < Math.min(record.length, 224) && record[i] != 0; i++) {
            if (record[i] >= 32 && record[i] <= 126) {
                path.append((char) record[i]);
            }
        }
        String name = path.substring(Math.max(path.lastIndexOf("\\"), path.lastIndexOf("/")) + 1).trim();
        return name.isEmpty() ? null : name;
    }

    /** Exactly length bytes from the stream; throws IllegalStateException when it ends first. */
    public static byte[] readBytes(InputStream stream, int length) throws IOException {
        byte[] bytes = new byte[length];
        int offset = 0;
        while (offset < length) {
            int read = stream.read(bytes, offset, length - offset);
            if (read < 0) {
                throw new IllegalStateException("Not enough bytes to read: " + length);
            }
            offset += read;
        }
        return bytes;
    }
}
