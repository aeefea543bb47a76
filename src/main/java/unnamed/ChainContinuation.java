/*
 * Subclasses implement onFailure. ChainRunner calls it once for each registration and passes null
 * when the job succeeded.
 */
package unnamed;

/**
 * A completion handler registered on a job; onFailure runs when the job completes, with the
 * failure cause or null.
 */
public abstract class ChainContinuation {
    public abstract void onFailure(Throwable cause);
}
