/*
 * Drains the source iterator, yielding each full group of three as a fresh list and then any
 * shorter remainder. An empty source yields nothing.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Yields the source's elements in lists of 3, the last list holding what remains.
 */
public final class ChunkStep extends SequenceStep {
    public static final int SIZE = 3;
    public final Iterator source;

    public ChunkStep(Iterator source, YieldIterator completion) {
        this.source = source;
        this.completion = completion;
    }

    @Override
    public void run(YieldIterator out) {
        ArrayList chunk = new ArrayList(SIZE);
        while (source.hasNext()) {
            chunk.add(source.next());
            if (chunk.size() == SIZE) {
                out.yield(chunk);
                // A new list is made each time because the yielded one has been handed over and
                // must not be cleared or refilled.
                chunk = new ArrayList(SIZE);
            }
        }
        // With 7 elements the output is [a,b,c], [d,e,f] and then [g].
        if (!chunk.isEmpty()) {
            out.yield(chunk);
        }
    }
}
