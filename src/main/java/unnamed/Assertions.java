package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * Small checks used across the app: null-safe equality and the error for a late-initialised
 * property read before it was set.
 */
public final class Assertions {

    private Assertions() {
    }

    /** True when both are null or a.equals(b). */
    public static boolean areEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    /** Always throws: the named property was read before it was initialised. */
    public static void throwUninitialized(String propertyName) {
        throw new IllegalStateException("lateinit property " + propertyName + " has not been initialized");
    }

    /**
     * Checks that bytes read from file are a whole 256-byte EEPROM image, whose config sector can
     * be edited in place; anything else throws IllegalArgumentException.
     */
    public static void checkConfigSector(java.io.File file, byte[] bytes) {
        if (bytes.length != 256) {
            throw new IllegalArgumentException(file.getName() + " is not a 256-byte EEPROM image (" + bytes.length
                    + " bytes).");
        }
    }

    /**
     * The checksum of an EEPROM section: the bytes from offset on, length of them, are read as
     * little-endian 32-bit words and added with the carry out of bit 31 added back in; the result
     * is the inverted sum. length is a multiple of 4.
     */
    public static int checksum(byte[] bytes, int offset, int length) {
        long sum = 0;
        for (int i = offset; i < offset + length; i += 4) {
            sum += getInt(bytes, i) & 0xFFFFFFFFL;
            sum = (sum & 0xFFFFFFFFL) + (sum >>> 32);
        }
        return ~(int) sum;
    }

    /** Reads the little-endian 32-bit value at offset. */
    public static int getInt(byte[] bytes, int offset) {
        return (bytes[offset] & 0xFF) | (bytes[offset + 1] & 0xFF) << 8 | (bytes[offset + 2] & 0xFF) << 16
                | (bytes[offset + 3] & 0xFF) << 24;
    }

    /** Writes value at offset as 4 little-endian bytes. */
    public static void putInt(byte[] bytes, int offset, int value) {
        for (int i = 0; i < 4; i++) {
            bytes[offset + i] = (byte) (value >>> (i * 8));
        }
    }

    /** Ends a list built in place (GameList) and hands it on as the finished list. */
    public static java.util.List build(java.util.List list) {
        return list;
    }

    /**
     * Layout solver: packs the chain's widgets one after another along axis (0 horizontal,
     * 1 vertical), the first at the container's start; each starts at the previous end plus its
     * margin and keeps its own size. Gone widgets (visibility 8) are skipped.
     */
    public static void b(nd container, EquationSystem system, java.util.ArrayList widgets, int axis) {
        xc previousEnd = axis == 0 ? container.left : container.top;
        for (Object element : widgets) {
            ConstraintWidget widget = (ConstraintWidget) element;
            if (widget.visibility == 8) {
                continue;
            }
            xc start = axis == 0 ? widget.left : widget.top;
            xc end = axis == 0 ? widget.right : widget.bottom;
            system.addEquality(start.i, previousEnd.i, start.d());
            system.addEquality(end.i, start.i, axis == 0 ? widget.width : widget.height);
            previousEnd = end;
        }
    }

    /** Compares a char with a code point: negative, zero or positive as c is below, at or above value. */
    public static int compare(char c, int value) {
        return c - value;
    }

    /** Throws IllegalArgumentException unless parallelism is at least 1. */
    public static void checkParallelism(int parallelism) {
        if (parallelism < 1) {
            throw new IllegalArgumentException("Expected positive parallelism level, but got " + parallelism);
        }
    }

    /** Rethrows the exception of a failed result; does nothing for any other value. */
    public static void checkResult(Object result) {
        if (result instanceof ResultFailure) {
            Assertions.<RuntimeException>rethrow(((ResultFailure) result).exception);
        }
    }

    /** A list holding just element. */
    public static List singletonList(Object element) {
        return Collections.singletonList(element);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    /** The failure last reported to this font-load callback. */
    public Throwable failure;

    /** Font-load callback: records that loading the emoji font failed. */
    public void onFailure(Throwable error) {
        this.failure = error;
    }
}
