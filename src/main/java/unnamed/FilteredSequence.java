/*
 * Nothing is filtered when the sequence is built. Each iterator() call starts a new
 * FilteringIterator over this sequence, so the source can be walked more than once, each time from
 * the start.
 */
package unnamed;

import java.util.Iterator;

/**
 * The items of a source for which predicate returns true, looked up lazily. kind 0 is the only
 * kind (keep the matching items).
 */
public final class FilteredSequence implements ItemSequence {
    public final Iterable items;
    public final Callback predicate;
    public final int kind;

    public FilteredSequence(Iterable items, Callback predicate, int kind) {
        this.items = items;
        this.predicate = predicate;
        this.kind = kind;
    }

    @Override
    public Iterator iterator() {
        return new FilteringIterator(this);
    }
}
