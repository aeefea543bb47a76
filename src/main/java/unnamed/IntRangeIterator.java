/*
 * Walks an int progression by adding step to nextValue, and stops once the value equal to
 * finalElement has been returned.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterates the ints of an IntRange. hasMore is true while a value is left.
 */
public final class IntRangeIterator implements Iterator<Integer> {
    public final int step;
    public final int finalElement;
    public boolean hasMore;
    public int nextValue;

    public IntRangeIterator(int first, int last, int step) {
        this.step = step;
        this.finalElement = last;
        this.hasMore = step > 0 ? first <= last : first >= last;
        // For an empty range nextValue is set to last, so the first nextInt meets finalElement
        // with hasMore false and throws.
        this.nextValue = hasMore ? first : last;
    }

    @Override
    public boolean hasNext() {
        return hasMore;
    }

    public int nextInt() {
        int value = nextValue;
        // The walk ends on equality, not comparison, and step is added only while the end is not
        // yet reached. For first 1, last 7, step 3 it returns 1, 4, 7 and then clears hasMore.
        if (value == finalElement) {
            if (!hasMore) {
                throw new NoSuchElementException();
            }
            hasMore = false;
        } else {
            nextValue += step;
        }
        return value;
    }

    @Override
    public Integer next() {
        return Integer.valueOf(nextInt());
    }
}
