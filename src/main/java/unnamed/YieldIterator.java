/*
 * A lazy iterator: the step stored in nextStep runs once, on the first hasNext or next call, and
 * hands its elements to yield, which queues them first in, first out for next to drain.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterates the elements that nextStep yields. The step runs on the first hasNext or next call.
 */
public final class YieldIterator implements Iterator {
    public SequenceStep nextStep;
    private final ArrayDeque pending = new ArrayDeque();

    public void yield(Object value) {
        pending.add(value);
    }

    @Override
    public boolean hasNext() {
        SequenceStep step = nextStep;
        if (step != null) {
            // The step is cleared before it runs, so later hasNext calls, including any made from
            // inside the step, do not run it again.
            nextStep = null;
            step.run(this);
        }
        return !pending.isEmpty();
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return pending.poll();
    }
}
