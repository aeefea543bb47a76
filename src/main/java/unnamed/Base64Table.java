/*
 * Holds the 64 Base64 symbols in index order as ASCII bytes, so ALPHABET[0] is 'A' and
 * ALPHABET[63] is '/'. The private constructor prevents instances.
 */
package unnamed;

import java.nio.charset.StandardCharsets;

/**
 * The Base64 alphabet (RFC 4648, standard, not URL-safe).
 */
public final class Base64Table {
    public static final byte[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".getBytes(StandardCharsets.US_ASCII);

    private Base64Table() {
    }
}
