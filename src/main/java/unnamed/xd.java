package unnamed;

/**
 * Scope owner that holds a fixed context and returns it unchanged from b().
 */
public final class xd implements CoroutineScopeOwner {

    public final Transformer a;

    public xd(Transformer context) {
        this.a = context;
    }

    @Override
    public final String toString() {
        return "CoroutineScope(coroutineContext=" + this.a + ')';
    }

    @Override
    public final Transformer b() {
        return this.a;
    }
}
