/*
 * Wraps a sequence so it can be iterated at most once. iterator atomically swaps the delegate for
 * null, so even racing callers get the delegate's iterator only once between them.
 */
package unnamed;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

public final class OnceSequence implements ItemSequence {
    public final AtomicReference delegate;

    public OnceSequence(ItemSequence sequence) {
        this.delegate = new AtomicReference(sequence);
    }

    @Override
    public final Iterator iterator() {
        ItemSequence sequence = (ItemSequence) this.delegate.getAndSet(null);
        if (sequence != null) {
            return sequence.iterator();
        }
        // Every call after the first reaches this illegal-state report.
        AppLog.illegalState("This sequence can be consumed only once.");
        return null;
    }
}
