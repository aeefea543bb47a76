package unnamed;

/**
 * Both setters return this unchanged, and f does nothing.
 */
public final class ZeroDelayTask extends TimeoutSpec {
    @Override
    public final TimeoutSpec d(long startDelay) {
        return this;
    }

    @Override
    public final void f() {
    }

    @Override
    public final TimeoutSpec g(long timeout) {
        return this;
    }
}
