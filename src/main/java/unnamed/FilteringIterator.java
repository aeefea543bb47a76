/*
 * Iterates lazily over a filtered sequence's items, yielding only those its predicate accepts.
 * hasNext and next share the look-ahead held in pending and state. advance pulls from the
 * underlying iterator until it finds a match, so the predicate runs only when the next match is
 * asked for. next resets state so that the following call looks ahead again.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class FilteringIterator implements Iterator {
    public Object pending;
    public final FilteredSequence source;
    public final Iterator iterator;
    // -1: next match not looked up yet, 0: no more matches, 1: pending holds the next match
    public int state = -1;

    public FilteringIterator(FilteredSequence sequence) {
        this.source = sequence;
        this.iterator = sequence.items.iterator();
    }

    public final void advance() {
        while (this.iterator.hasNext()) {
            Object next = this.iterator.next();
            // The predicate must return a Boolean; a null result fails when it is unboxed.
            if (((Boolean) this.source.predicate.invoke(next)).booleanValue()) {
                this.pending = next;
                this.state = 1;
                return;
            }
        }
        this.state = 0;
    }

    @Override
    public final boolean hasNext() {
        if (this.state == -1) {
            advance();
        }
        return this.state == 1;
    }

    @Override
    public final Object next() {
        if (this.state == -1) {
            advance();
        }
        if (this.state == 0) {
            throw new NoSuchElementException();
        }
        Object match = this.pending;
        // Clearing pending drops the iterator's reference to the item being returned.
        this.pending = null;
        this.state = -1;
        return match;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
