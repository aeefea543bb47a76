/*
 * Describes an arithmetic progression of ints and hands out an IntRangeIterator over it; a
 * negative step counts downward.
 */
package unnamed;

import java.util.Iterator;

/**
 * The ints from first to last (inclusive) going by step. Empty when first is past last.
 */
public final class IntRange implements Iterable<Integer> {
    public final int first;
    public final int last;
    public final int step;

    /** last is first's progression end: the last value reached from first by step, not past end. */
    public IntRange(int first, int end, int step) {
        // A zero step could never move toward end, so it is rejected before any field is set.
        if (step == 0) {
            throw new IllegalArgumentException("Step must be non-zero.");
        }
        this.first = first;
        this.last = RangeUtils.progressionLastElement(first, end, step);
        this.step = step;
    }

    public boolean isEmpty() {
        // A negative step runs the range downward, so the test flips. First 5, last 3, step 2 is
        // empty, but the same bounds with step -2 hold 5 and 3.
        return step > 0 ? first > last : first < last;
    }

    @Override
    public Iterator<Integer> iterator() {
        return new IntRangeIterator(first, last, step);
    }

    @Override
    public String toString() {
        return step > 0 ? first + ".." + last + " step " + step : first + " downTo " + last + " step " + -step;
    }
}
