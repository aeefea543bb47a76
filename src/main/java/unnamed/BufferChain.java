package unnamed;

import java.io.IOException;

/**
 * A timeout that forwards every call to delegate, which can be swapped (for example to NONE to
 * detach it).
 */
public final class BufferChain extends TimeoutSpec {
    public TimeoutSpec delegate;

    @Override
    public TimeoutSpec d(long deadlineNanoTime) {
        return delegate.d(deadlineNanoTime);
    }

    @Override
    public void f() throws IOException {
        delegate.f();
    }

    @Override
    public TimeoutSpec g(long timeoutNanos) {
        return delegate.g(timeoutNanos);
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
