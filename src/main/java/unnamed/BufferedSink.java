/*
 * Each write appends to buffer and then pushes everything buffered to sink at once, so no bytes
 * stay held between calls. An IOException from sink is rethrown unchecked through sneakyThrow,
 * which is why the write methods declare no exceptions.
 */
package unnamed;

import java.io.IOException;

/**
 * Collects writes in a buffer and passes them on to sink as they are made.
 */
public final class BufferedSink {
    public final Sink sink;
    public final Buffer buffer = new Buffer();

    public BufferedSink(Sink sink) {
        this.sink = sink;
    }

    private BufferedSink emit() {
        try {
            // Skips calling sink when there is nothing to send.
            if (buffer.size > 0) {
                sink.write(buffer, buffer.size);
            }
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
        return this;
    }

    public BufferedSink writeByte(int b) {
        buffer.writeByte(b);
        return emit();
    }

    /** Writes v in decimal digits. */
    public BufferedSink writeNumber(long v) {
        buffer.writeNumber(v);
        return emit();
    }

    /** Writes text as UTF-8. */
    public BufferedSink writeText(String text) {
        buffer.writeText(text);
        return emit();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
