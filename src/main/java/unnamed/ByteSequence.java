/*
 * Wraps a byte array with equality and hashing based on its contents, plus a digest helper that
 * returns a new sequence. EMPTY is a shared zero-length instance. The array is stored as passed,
 * so the sequence stays unchanged only while no caller modifies that array.
 */
package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

/**
 * An immutable sequence of bytes. utf8 caches its text form once known. Other name: r8.
 */
public final class ByteSequence {
    public static final ByteSequence EMPTY = new ByteSequence(new byte[0]);

    public final byte[] data;
    public String utf8;

    public ByteSequence(byte[] data) {
        this.data = data;
    }

    /** The hash of the bytes with the named algorithm, e.g. "SHA-256". */
    public ByteSequence digest(String algorithm) {
        try {
            return new ByteSequence(MessageDigest.getInstance(algorithm).digest(data));
        } catch (NoSuchAlgorithmException e) {
            // A missing algorithm is treated as impossible and surfaces as an AssertionError.
            throw new AssertionError(e);
        }
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ByteSequence && Arrays.equals(data, ((ByteSequence) other).data);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(data);
    }
}
