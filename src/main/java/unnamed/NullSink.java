/*
 * Sink that accepts writes and drops the data; flush and close do nothing.
 */
package unnamed;

/**
 * A sink that discards everything written to it.
 */
public final class NullSink implements Sink {
    @Override
    public void write(Buffer source, long byteCount) {
        // Skipping consumes the bytes from source, so to the caller they look written.
        source.skip(byteCount);
    }

    @Override
    public TimeoutSpec timeout() {
        return TimeoutSpec.NONE;
    }

    @Override
    public void flush() {
    }

    @Override
    public void close() {
    }
}
