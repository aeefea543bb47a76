/*
 * Small list helpers that wrap arrays without copying and pass built lists through.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

/**
 * Lists from arrays, and the error for an index that overflowed int.
 */
public final class ListBuilderKt {

    private ListBuilderKt() {
    }

    /** A fixed-size list of the given elements. */
    public static List listOf(Object... elements) {
        // Backed by the varargs array: set writes through, while add or remove throw
        // UnsupportedOperationException.
        return Arrays.asList(elements);
    }

    /** A fixed-size list view of the array. */
    public static List asList(Object[] array) {
        return Arrays.asList(array);
    }

    /** Always throws: a running index passed Integer.MAX_VALUE. */
    public static void throwIndexOverflow() {
        throw new ArithmeticException("Index overflow has happened.");
    }

    /** The finished list of a list built up by the caller. */
    public static List build(List builder) {
        // Returns the same list object, not a copy.
        return builder;
    }
}
