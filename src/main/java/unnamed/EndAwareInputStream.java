/*
 * Passes every read, skip and close straight to the wrapped stream and uses remaining only to
 * answer available(). remaining starts at 1 << 30 (1073741824) and drops to 0 as soon as any read
 * returns -1, so available() reads zero once end of stream has been seen.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public final class EndAwareInputStream extends InputStream {

    public final InputStream source;

    public int remaining;

    public EndAwareInputStream(InputStream source) {
        this.source = source;
        this.remaining = 1 << 30;
    }

    @Override
    public final int available() {
        return remaining;
    }

    @Override
    public final void close() throws IOException {
        source.close();
    }

    @Override
    public final int read() throws IOException {
        var newByte = source.read();
        if (newByte == -1) remaining = 0;
        return newByte;
    }

    @Override
    public final long skip(long n) throws IOException {
        // Skipping leaves remaining untouched, even past the end.
        return source.skip(n);
    }

    @Override
    public final int read(byte[] b) throws IOException {
        var readSize = source.read(b);
        if (readSize == -1) remaining = 0;
        return readSize;
    }

    @Override
    public final int read(byte[] b, int off, int len) throws IOException {
        var readSize = source.read(b, off, len);
        if (readSize == -1) remaining = 0;
        return readSize;
    }

}
