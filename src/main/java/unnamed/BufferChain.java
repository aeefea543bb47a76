/*
 * Forwards every TimeoutSpec call to the current delegate. Replacing delegate redirects deadlines
 * and checks without changing the objects that hold this one. delegate has no default, so it must
 * be set before the first call.
 */
package unnamed;

import java.io.IOException;

/**
 * A timeout that forwards every call to delegate, which can be swapped (for example to NONE to
 * detach it).
 */
public final class BufferChain extends TimeoutSpec {
    public TimeoutSpec delegate;

    @Override
    public TimeoutSpec setDeadline(long deadlineNanoTime) {
        return delegate.setDeadline(deadlineNanoTime);
    }

    @Override
    public void throwIfReached() throws IOException {
        delegate.throwIfReached();
    }

    @Override
    public TimeoutSpec setTimeout(long timeoutNanos) {
        return delegate.setTimeout(timeoutNanos);
    }

    @Override
    public TimeoutSpec clearDeadline() {
        return delegate.clearDeadline();
    }

    @Override
    public TimeoutSpec clearTimeout() {
        return delegate.clearTimeout();
    }
}
