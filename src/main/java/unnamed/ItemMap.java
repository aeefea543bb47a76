/*
 * HashMap subclass that only presets its initial capacity.
 */
package unnamed;

import java.util.HashMap;

/**
 * A map sized for capacity entries.
 */
public final class ItemMap extends HashMap {
    public ItemMap(int capacity) {
        super(capacity);
    }
}
