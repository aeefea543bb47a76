/*
 * Minimal scope whose context is fixed at construction, returned as is from getCoroutineContext
 * and shown by toString as CoroutineScope(coroutineContext=...).
 */
package unnamed;

/**
 * Scope owner that holds a fixed context and returns it unchanged from getCoroutineContext().
 */
public final class ContextScope implements CoroutineScopeOwner {

    public final Transformer coroutineContext;

    public ContextScope(Transformer context) {
        this.coroutineContext = context;
    }

    @Override
    public final String toString() {
        return "CoroutineScope(coroutineContext=" + this.coroutineContext + ')';
    }

    @Override
    public final Transformer getCoroutineContext() {
        return this.coroutineContext;
    }
}
