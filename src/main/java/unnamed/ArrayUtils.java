/*
 * Helpers for copying byte arrays and for dropping nulls from an array.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Array copies and filtering.
 */
public final class ArrayUtils {

    private ArrayUtils() {
    }

    /** A copy of array[from, to). */
    public static byte[] copyOfRange(byte[] array, int from, int to) {
        // Arrays.copyOfRange would pad with zeros when to passes the end. This check throws
        // instead, so a short array is never silently extended.
        if (to > array.length) {
            throw new IndexOutOfBoundsException("toIndex (" + to + ") is greater than size (" + array.length + ").");
        }
        return Arrays.copyOfRange(array, from, to);
    }

    /**
     * Copies source[start, end) into destination at destinationOffset. defaultsMask marks
     * arguments left at their defaults: bit 2 offset 0, bit 4 start 0, bit 8 end = source length.
     */
    public static byte[] copyInto(byte[] source, byte[] destination, int destinationOffset, int start, int end,
            int defaultsMask) {
        // Example: mask 14 sets all three bits, so the whole source is copied to the start of
        // destination, whatever offset, start and end were passed.
        if ((defaultsMask & 2) != 0) {
            destinationOffset = 0;
        }
        if ((defaultsMask & 4) != 0) {
            start = 0;
        }
        if ((defaultsMask & 8) != 0) {
            end = source.length;
        }
        // System.arraycopy throws when the range runs past either array or when end is below
        // start. destination is changed in place and also returned.
        System.arraycopy(source, start, destination, destinationOffset, end - start);
        return destination;
    }

    /** A new list of the non-null elements. */
    public static ArrayList filterNotNull(Object[] array) {
        ArrayList list = new ArrayList();
        for (Object element : array) {
            // Order is kept, and an all-null or empty array gives an empty list.
            if (element != null) {
                list.add(element);
            }
        }
        return list;
    }
}
