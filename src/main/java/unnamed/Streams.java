package unnamed;

/**
 * Shared constants of the HTTP client.
 */
public final class Streams {
    public static final byte[] EMPTY_BYTES = new byte[0];

    /** Name used in thread and task names. */
    public static final String clientName = "OkHttp";

    private Streams() {
    }

    /** Value of a hexadecimal digit, or -1 when c is not one. */
    public static int parseHexDigit(char c) {
        return Character.digit(c, 16);
    }
}
