/*
 * Static map helpers; the copies use LinkedHashMap, so insertion order is kept.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.NoSuchElementException;

/**
 * Map helpers: lookup of a required key, hash-map capacity, and copies.
 */
public final class MapUtils {

    private MapUtils() {
    }

    /** The value for key; throws NoSuchElementException when the map has no such key. */
    public static Object getValue(Map map, Object key) {
        Object value = map.get(key);
        // containsKey runs only when get gives null, so a key mapped to null returns null instead
        // of throwing.
        if (value == null && !map.containsKey(key)) {
            throw new NoSuchElementException("Key " + key + " is missing in the map.");
        }
        return value;
    }

    /** Initial capacity of a hash map that holds expectedSize entries without rehashing. */
    public static int capacityFor(int expectedSize) {
        if (expectedSize < 0) {
            // Negative sizes are returned unchanged, and sizes below 3 get one extra slot.
            return expectedSize;
        }
        if (expectedSize < 3) {
            return expectedSize + 1;
        }
        if (expectedSize < 1073741824) {
            // Divides by the default 0.75 load factor and adds one: 10 gives 14.33, which is
            // truncated to 14.
            return (int) ((expectedSize / 0.75f) + 1.0f);
        }
        return Integer.MAX_VALUE;
    }

    /** A new map of the pairs' first to second values, in order; later keys win. */
    public static Map toMap(Iterable pairs) {
        LinkedHashMap map = new LinkedHashMap();
        for (Object element : pairs) {
            // Every element must be a Pair, or a ClassCastException is thrown.
            Pair pair = (Pair) element;
            map.put(pair.first, pair.second);
        }
        return map;
    }

    /** A new map with the same entries in the same order. */
    public static Map toMap(Map map) {
        return new LinkedHashMap(map);
    }
}
