/*
 * Lets callers ask which thread the loop is bound to.
 */
package unnamed;

/**
 * An event loop bound to one thread.
 */
public abstract class ThreadBase {
    public abstract Thread getThread();
}
