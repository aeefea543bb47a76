/*
 * Iterates an IndexedMap by slot index, returning entries in mode 0, keys in mode 1 and values in
 * any other mode. Each next call checks for modification, bounds-checks index against map.length,
 * records the slot in lastIndex and calls advance before returning. The constructor sets lastIndex
 * to -1 and copies map.modCount into expectedModCount before the first advance.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class IndexedIterator
extends MapIteratorBase
implements Iterator {
    public final int mode;

    public IndexedIterator(IndexedMap map, int mode) {
        super(0);
        this.mode = mode;
        map.getClass();
        this.map = map;
        this.lastIndex = -1;
        this.expectedModCount = map.modCount;
        this.advance();
    }

    @Override
    public final Object next() {
        switch (this.mode) {
            default: {
                this.checkForModification();
                int index = this.index;
                IndexedMap map = (IndexedMap)this.map;
                // Once index reaches map.length no slot is left, so NoSuchElementException is
                // thrown and index stays unchanged.
                if (index >= map.length) {
                    throw new NoSuchElementException();
                }
                this.index = index + 1;
                this.lastIndex = index;
                Object[] values = map.valuesArray;
                values.getClass();
                Object value = values[this.lastIndex];
                this.advance();
                return value;
            }
            case 0: {
                this.checkForModification();
                int index = this.index;
                IndexedMap map = (IndexedMap)this.map;
                if (index >= map.length) {
                    throw new NoSuchElementException();
                }
                this.index = index + 1;
                this.lastIndex = index;
                // The entry is built from the map and the slot index.
                IndexedMapEntry entry = new IndexedMapEntry(map, index);
                this.advance();
                return entry;
            }
            // Case 1 leaves the switch and falls to the key path below.
            case 1: 
        }
        // mode 1 returns keys
        this.checkForModification();
        int index = this.index;
        IndexedMap map = (IndexedMap)this.map;
        if (index >= map.length) {
            throw new NoSuchElementException();
        }
        this.index = index + 1;
        this.lastIndex = index;
        Object key = map.keysArray[index];
        this.advance();
        return key;
    }
}
