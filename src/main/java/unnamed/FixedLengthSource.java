/*
 * Wraps a DataSource and counts the bytes that read passes through. It throws an IOException once
 * the count goes past expectedLength, or when the delegate ends before reaching it. With limited
 * set, each request is cut to the bytes still expected, and the source reports end (-1) once
 * exactly that many have been read.
 */
package unnamed;

import java.io.IOException;

/**
 * A source that fails unless exactly the number of bytes given in the constructor is read.
 */
public final class FixedLengthSource extends DelegatingSource {

    public final long expectedLength;

    public final boolean limited;

    public long bytesRead;

    public FixedLengthSource(DataSource delegate, long expectedLength, boolean limited) {
        super(delegate);
        this.expectedLength = expectedLength;
        this.limited = limited;
    }

    @Override
    public final long read(long byteCount, Buffer sink) {
        try {
            // Once the count is past the limit, every later read asks the delegate for zero bytes.
            if (this.bytesRead > this.expectedLength) {
                byteCount = 0;
            } else if (this.limited) {
                long remaining = this.expectedLength - this.bytesRead;
                if (remaining == 0) {
                    return -1;
                }
                byteCount = Math.min(byteCount, remaining);
            }

            long read = this.delegate.read(byteCount, sink);
            if (read != -1) {
                this.bytesRead += read;
            }
            // A read is returned unchanged in two cases: data came and the count is still within
            // expectedLength, or the delegate ended with the count exactly met.
            if ((this.bytesRead >= this.expectedLength || read != -1) && this.bytesRead <= this.expectedLength) {
                return read;
            }
            if (read > 0 && this.bytesRead > this.expectedLength) {
                // On overshoot, size is the number of sink bytes to keep, and the bytes beyond
                // expectedLength are dropped before the throw. Example: sink 100, bytesRead 110
                // and expected 100 give size 90.
                long size = sink.size - (this.bytesRead - this.expectedLength);
                Buffer buffer = new Buffer();
                buffer.writeAll(sink);
                sink.write(buffer, size);
                buffer.skip(buffer.size);
            }
            throw new IOException("expected " + this.expectedLength + " bytes but got " + this.bytesRead);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
