package unnamed;

/**
 * A coroutine scope; b() returns its context.
 */
public interface CoroutineScopeOwner {
    Transformer b();
}
