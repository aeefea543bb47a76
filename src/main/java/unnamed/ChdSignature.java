/*
 * Checks a header byte array against the CHD magic with XboxMediaParser.matchesAt at offset zero.
 */
package unnamed;

import com.velvanor.x1box.ChdNative;

/**
 * Recognises a CHD (MAME compressed hunks of data) image by its first eight bytes.
 */
public final class ChdSignature {
    private ChdSignature() {
    }

    /** True when header starts with the CHD magic "MComprHD". */
    public static boolean matches(byte[] header) {
        return XboxMediaParser.matchesAt(header, 0, ChdNative.magic);
    }
}
