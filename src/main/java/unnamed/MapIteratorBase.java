/*
 * hasNext only compares index to length, so it is right only while advance has left index on a
 * present slot or at length.
 */
package unnamed;

import java.util.ConcurrentModificationException;
import java.util.Iterator;

/**
 * Walks the slots of an IndexedMap in index order. index is the next slot to return, lastIndex the
 * slot returned last (-1 if none, or after remove), expectedModCount the map's modCount this
 * iterator expects. advance() moves index past removed slots.
 */
public abstract class MapIteratorBase implements Iterator {
    /**
     * Held as Object and cast to IndexedMap at each use.
     */
    public Object map;
    public int index;
    public int lastIndex;
    public int expectedModCount;

    protected MapIteratorBase(int index) {
        this.index = index;
    }

    public final void advance() {
        IndexedMap map = (IndexedMap) this.map;
        while (index < map.length && !map.presenceArray[index]) {
            index++;
        }
    }

    public final void checkForModification() {
        // A modCount that differs from the recorded one throws ConcurrentModificationException
        // before anything is removed.
        if (((IndexedMap) map).modCount != expectedModCount) {
            throw new ConcurrentModificationException();
        }
    }

    @Override
    public final boolean hasNext() {
        return index < ((IndexedMap) map).length;
    }

    @Override
    public final void remove() {
        checkForModification();
        if (lastIndex == -1) {
            throw new IllegalStateException("Call next() before removing element from the iterator.");
        }
        IndexedMap map = (IndexedMap) this.map;
        map.removeAt(lastIndex);
        lastIndex = -1;
        // Resyncing with the map's new modCount keeps this iterator's own removal from failing the
        // next check; setting lastIndex to -1 blocks a second remove.
        expectedModCount = map.modCount;
    }
}
