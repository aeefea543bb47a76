/*
 * Static helpers for decoding HTTP/2 frame fields from an InputSource.
 */
package unnamed;

/**
 * Reading helpers for HTTP/2 frames.
 */
public final class IoUtils {
    private IoUtils() {
    }

    /** Reads a 24-bit big-endian unsigned number. */
    public static int readMedium(InputSource source) {
        // Masking with 0xff stops sign extension; for example, bytes 0x01 0x00 0xFF give 65791.
        return (source.readByte() & 0xff) << 16 | (source.readByte() & 0xff) << 8 | (source.readByte() & 0xff);
    }
}
