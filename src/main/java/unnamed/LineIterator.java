/*
 * Splits text lazily, one line per next() call, until the tail after the last break has been
 * returned.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterates the lines of a text, split at \r\n, \n or \r, without the line breaks.
 */
public final class LineIterator implements Iterator<String> {
    public final String text;
    public int position;
    public boolean done;

    public LineIterator(String text) {
        this.text = text;
    }

    @Override
    public boolean hasNext() {
        return !done;
    }

    @Override
    public String next() {
        if (done) {
            throw new NoSuchElementException();
        }
        // Example: "a\r\nb" yields "a" (position jumps to 3) then "b"; "a\n" yields "a" then an
        // empty final line, and "" yields one empty line.
        int start = position;
        int i = start;
        while (i < text.length()) {
            char c = text.charAt(i);
            if (c == '\n' || c == '\r') {
                String line = text.substring(start, i);
                // A lone \r or \n counts as one break, and a \r followed by \n counts as one break
                // of two chars.
                position = c == '\r' && i + 1 < text.length() && text.charAt(i + 1) == '\n' ? i + 2 : i + 1;
                return line;
            }
            i++;
        }
        done = true;
        return text.substring(start);
    }
}
