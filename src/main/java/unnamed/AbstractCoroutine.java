/*
 * Holds the parent context unchanged and returns that same object both as the coroutine's own
 * context and as its scope's coroutine context. Subclasses override the completion hooks.
 * afterResume forwards to afterCompletion unless it is overridden, and isScopedCoroutine answers
 * false here.
 */
package unnamed;

/**
 * Base of a coroutine that runs in the given parent context and is itself its scope. afterCompletion
 * receives the final state when it completes, afterResume when it is resumed after completion (by
 * default the same as afterCompletion).
 */
public abstract class AbstractCoroutine implements Resumable, CoroutineScopeOwner {
    public final Transformer context;
    public final boolean active;

    public AbstractCoroutine(Transformer parentContext, boolean active) {
        this.context = parentContext;
        this.active = active;
    }

    @Override
    public Transformer getContext() {
        return context;
    }

    @Override
    public Transformer getCoroutineContext() {
        return context;
    }

    public boolean isScopedCoroutine() {
        return false;
    }

    public void afterCompletion(Object state) {
    }

    public void afterResume(Object state) {
        afterCompletion(state);
    }
}
