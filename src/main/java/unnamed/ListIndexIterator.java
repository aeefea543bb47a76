/*
 * Forward-only iterator that reads list elements by position, for any starting index.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Iterates a list by index, starting at the given index.
 */
public final class ListIndexIterator implements Iterator {
    public int index;
    public final List list;

    public ListIndexIterator(int index, List list) {
        this.index = index;
        this.list = list;
    }

    @Override
    public boolean hasNext() {
        // Checks size on every call, so elements appended during iteration are visited; a start
        // index at or past size yields nothing.
        return index < list.size();
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return list.get(index++);
    }
}
