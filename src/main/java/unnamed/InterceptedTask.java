package unnamed;

/**
 * A continuation wrapped by the context's interceptor (dispatcher).
 */
public interface InterceptedTask extends Resumable {
    /** Waits until a resume in progress on another thread has been handed over. */
    void prepareRelease();

    /** The cancellable continuation still attached to this task, or null. */
    PendingTask pendingTask();
}
