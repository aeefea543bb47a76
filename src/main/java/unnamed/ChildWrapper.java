/*
 * Walks a ViewGroup's children or a List's elements by index, rereading the size on every hasNext.
 * Because nothing checks for modification, items added or removed during iteration shift what is
 * returned instead of making iteration fail.
 */
package unnamed;

import android.view.ViewGroup;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Iterates a source by kind: 3 the children of a ViewGroup in order, any other kind the elements
 * of a List in order.
 */
public final class ChildWrapper implements Iterator {
    public final int kind;
    public final Object source;
    public int index;

    public ChildWrapper(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    private int size() {
        return kind == 3 ? ((ViewGroup) source).getChildCount() : ((List) source).size();
    }

    @Override
    public boolean hasNext() {
        return index < size();
    }

    @Override
    public Object next() {
        // Past the end, next throws NoSuchElementException instead of indexing out of range.
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        // The post-increment returns the item at the old index; at index 0 it returns the first
        // item and leaves index at 1.
        int i = index++;
        return kind == 3 ? ((ViewGroup) source).getChildAt(i) : ((List) source).get(i);
    }
}
