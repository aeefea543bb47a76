/*
 * Reads from the owner's input and wraps that input's timeout in a BufferChain that can later be
 * detached. When a read fails with an IOException, the owner's connection takes no new exchanges
 * and complete() moves the owner from state 5 to 6. That step swaps in TimeoutSpec.NONE and clears
 * the old timeout's deadline and timeout.
 */
package unnamed;

import java.io.IOException;

public abstract class ManagedSource implements DataSource {
    public final Source owner;
    public boolean closed;

    public final void complete() {
        Source source = this.owner;
        int state = source.state;
        // In state 6 complete() does nothing, so a repeat call is harmless; any state other than 5
        // or 6 throws.
        if (state != 6) {
            if (state == 5) {
                // Detach the timeout so the underlying source no longer affects it
                BufferChain timeout = this.timeout;
                TimeoutSpec previous = timeout.delegate;
                timeout.delegate = TimeoutSpec.NONE;
                previous.clearDeadline();
                previous.clearTimeout();
                source.state = 6;
                return;
            }
            throw new IllegalStateException("state: " + source.state);
        }
    }

    public final BufferChain timeout;

    public ManagedSource(Source source) {
        this.owner = source;
        TimeoutSpec timeout = source.input.timeout();
        timeout.getClass();
        BufferChain detachable = new BufferChain();
        detachable.delegate = timeout;
        this.timeout = detachable;
    }

    @Override
    public final TimeoutSpec timeout() {
        return this.timeout;
    }

    @Override
    public long read(long byteCount, Buffer sink) {
        Source source = this.owner;
        sink.getClass();
        try {
            return source.input.read(byteCount, sink);
        } catch (Exception e) {
            if (e instanceof IOException) {
                source.connection.noNewExchanges();
                complete();
            }
            // The exception is rethrown after the cleanup, so the caller still sees the failure.
            throw e;
        }
    }

}
