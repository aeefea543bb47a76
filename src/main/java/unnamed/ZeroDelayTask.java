package unnamed;

/**
 * Both setters return this unchanged, and throwIfReached does nothing.
 */
public final class ZeroDelayTask extends TimeoutSpec {
    @Override
    public final TimeoutSpec setDeadline(long deadlineNanoTime) {
        return this;
    }

    @Override
    public final void throwIfReached() {
    }

    @Override
    public final TimeoutSpec setTimeout(long timeoutNanos) {
        return this;
    }
}
