/*
 * Gives a Map.Entry view of one IndexedMap slot without copying anything. The key and value are
 * read from the map's arrays on every call, and setValue writes straight back, so the entry always
 * shows what the slot holds now. equals and hashCode compare key and value and XOR their hashes,
 * as Map.Entry requires, so these entries compare equal to matching entries of other maps.
 */
package unnamed;

import java.util.Map;
import java.util.Objects;

/**
 * The entry at one slot of an IndexedMap; reads and writes go to the map's arrays.
 */
public final class IndexedMapEntry implements Map.Entry {
    public final IndexedMap map;
    public final int index;

    public IndexedMapEntry(IndexedMap map, int index) {
        this.map = map;
        this.index = index;
    }

    @Override
    public Object getKey() {
        return map.keysArray[index];
    }

    @Override
    public Object getValue() {
        return map.valuesArray == null ? null : map.valuesArray[index];
    }

    @Override
    public Object setValue(Object value) {
        Object old = getValue();
        map.valuesArray[index] = value;
        return old;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Map.Entry
                && Objects.equals(((Map.Entry) other).getKey(), getKey())
                && Objects.equals(((Map.Entry) other).getValue(), getValue());
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(getKey()) ^ Objects.hashCode(getValue());
    }

    @Override
    public String toString() {
        return getKey() + "=" + getValue();
    }
}
