package unnamed;

/**
 * Both setters return this unchanged, and f does nothing.
 */
public final class ZeroDelayTask extends zg0 {
    @Override
    public final zg0 d(long startDelay) {
        return this;
    }

    @Override
    public final void f() {
    }

    @Override
    public final zg0 g(long timeout) {
        return this;
    }
}
