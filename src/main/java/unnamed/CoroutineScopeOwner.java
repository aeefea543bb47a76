/*
 * A single-method interface that exposes a coroutine scope's context as a Transformer value.
 */
package unnamed;

/**
 * A coroutine scope; getCoroutineContext() returns its context.
 */
public interface CoroutineScopeOwner {
    Transformer getCoroutineContext();
}
