/*
 * Exposes a BufferedReader's lines as an ItemSequence; each iterator reads one line ahead into
 * next and hands it out on next(). All iterators share the one reader, so lines one iterator has
 * taken are gone for the others. Reading failures surface as UncheckedIOException.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * The lines of a reader, read lazily as the iterator advances (kind 1 is the only kind).
 */
public final class ReaderLines implements ItemSequence {
    public final int kind;
    public final BufferedReader reader;

    public ReaderLines(int kind, BufferedReader reader) {
        this.kind = kind;
        this.reader = reader;
    }

    @Override
    public Iterator iterator() {
        return new Iterator() {
            private String next;
            private boolean done;

            @Override
            public boolean hasNext() {
                // A line is read only when next is empty, so repeated hasNext calls consume
                // nothing extra. done stops further reads once readLine has returned null.
                if (next == null && !done) {
                    try {
                        next = reader.readLine();
                    } catch (IOException e) {
                        throw new UncheckedIOException(e);
                    }
                    if (next == null) {
                        done = true;
                    }
                }
                return next != null;
            }

            @Override
            public Object next() {
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                String line = next;
                // Clearing next lets the following hasNext read a new line.
                next = null;
                return line;
            }
        };
    }
}
