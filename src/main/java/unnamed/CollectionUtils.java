/*
 * Gives a capacity hint: the exact size for a Collection, otherwise 10; a three-element list gives
 * 3.
 */
package unnamed;

import java.util.Collection;

/**
 * Capacity hint for a list built from an iterable.
 */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    /** The size of a collection, or 10 for any other iterable. */
    public static int collectionSizeOrDefault(Iterable iterable) {
        return iterable instanceof Collection ? ((Collection) iterable).size() : 10;
    }
}
