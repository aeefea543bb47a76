/*
 * Implements a Map whose iteration follows insertion order, backed by parallel arrays of keys,
 * values and presence flags. put appends at slot length and doubles all three arrays when they are
 * full. remove only clears a slot and its flag, so length never shrinks before clear and freed
 * slots are never reused. size counts live entries. modCount rises on insertion, removal and
 * clear, but not when put replaces a value.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;

/**
 * A map that keeps its entries in insertion order in parallel arrays. Slots 0..length-1 are in
 * use; a removed entry leaves its slot with presenceArray false (walked over by the iterators).
 * Keys are looked up by a linear scan. modCount counts structural changes.
 */
public final class IndexedMap extends AbstractMap {
    public Object[] keysArray = new Object[8];
    /**
     * Created on the first put, so a map that has only been read has no value array.
     */
    public Object[] valuesArray;
    public boolean[] presenceArray = new boolean[8];
    public int length;
    public int size;
    public int modCount;

    /**
     * Returns the first live slot whose key matches, or -1; Objects.equals allows null keys, and
     * cleared slots are skipped by their flag.
     */
    public int findKey(Object key) {
        for (int i = 0; i < length; i++) {
            if (presenceArray[i] && Objects.equals(keysArray[i], key)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int size() {
        return size;
    }

    @Override
    public boolean containsKey(Object key) {
        return findKey(key) >= 0;
    }

    @Override
    public Object get(Object key) {
        int index = findKey(key);
        // The null check covers a map that was never written to.
        return index < 0 || valuesArray == null ? null : valuesArray[index];
    }

    @Override
    public Object put(Object key, Object value) {
        if (valuesArray == null) {
            valuesArray = new Object[keysArray.length];
        }
        int index = findKey(key);
        // An existing key keeps its slot and its place in the order; only the value changes, so
        // size and modCount stay the same.
        if (index >= 0) {
            Object old = valuesArray[index];
            valuesArray[index] = value;
            return old;
        }
        // Removed slots still count toward length. After 8 puts and 8 removes, the ninth put still
        // grows every array from 8 to 16.
        if (length == keysArray.length) {
            int capacity = length * 2;
            keysArray = Arrays.copyOf(keysArray, capacity);
            valuesArray = Arrays.copyOf(valuesArray, capacity);
            presenceArray = Arrays.copyOf(presenceArray, capacity);
        }
        keysArray[length] = key;
        valuesArray[length] = value;
        presenceArray[length] = true;
        length++;
        size++;
        modCount++;
        return null;
    }

    @Override
    public Object remove(Object key) {
        int index = findKey(key);
        if (index < 0) {
            return null;
        }
        Object old = valuesArray == null ? null : valuesArray[index];
        removeAt(index);
        return old;
    }

    /** Empties slot index; the slot stays counted in length. */
    public void removeAt(int index) {
        // Nulling the key and value drops the references, while the slot itself stays below
        // length.
        keysArray[index] = null;
        if (valuesArray != null) {
            valuesArray[index] = null;
        }
        presenceArray[index] = false;
        size--;
        modCount++;
    }

    @Override
    public void clear() {
        // Only the used prefix 0..length-1 needs clearing; the arrays keep their capacity.
        Arrays.fill(keysArray, 0, length, null);
        if (valuesArray != null) {
            Arrays.fill(valuesArray, 0, length, null);
        }
        Arrays.fill(presenceArray, 0, length, false);
        length = 0;
        size = 0;
        modCount++;
    }

    @Override
    public Set entrySet() {
        return new View(0);
    }

    @Override
    public Set keySet() {
        return new View(1);
    }

    /** The entry (mode 0) or key (mode 1) view, backed by this map. */
    private final class View extends AbstractSet {
        private final int mode;

        View(int mode) {
            this.mode = mode;
        }

        @Override
        public Iterator iterator() {
            return new IndexedIterator(IndexedMap.this, mode);
        }

        @Override
        public int size() {
            return size;
        }
    }
}
