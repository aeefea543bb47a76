/*
 * A one-shot completion latch whose handler list is guarded by the object's monitor.
 * afterCompletion sets the state and takes a snapshot of the handlers under the lock, then runs
 * them outside it. Handlers that register or remove others while running therefore do not change
 * the snapshot being run. invokeOnCompletion either queues a handler and returns a handle that
 * removes it, or, once the job is complete, runs the handler at once.
 */
package unnamed;

import java.util.ArrayList;

/**
 * A job: it completes once, with a state, and then runs the handlers registered on it. A state
 * that is a ResultFailure is a failure; its exception is passed to the handlers.
 */
public class ChainRunner {
    private final ArrayList<ChainContinuation> handlers = new ArrayList<>();
    private boolean completed;
    private Object state;

    /** The child after node in its parent's list, or null. */
    public static ChainNode nextChild(ChainNode node) {
        return node.next;
    }

    /** Records value as the finishing state of target and returns it as the final state. */
    public Object finalizeState(ChainTarget target, Object value) {
        target.value = value;
        return value;
    }

    /** Completes this job with state and runs the registered handlers. */
    public void afterCompletion(Object state) {
        ArrayList<ChainContinuation> toRun;
        synchronized (this) {
            // A second call replaces the state but finds the list empty, because handlers
            // registered after completion never join it.
            completed = true;
            this.state = state;
            toRun = new ArrayList<>(handlers);
            handlers.clear();
        }
        Throwable cause = causeOf(state);
        for (ChainContinuation handler : toRun) {
            handler.onFailure(cause);
        }
    }

    /**
     * Registers handler; on a job already complete it runs at once (when invokeImmediately) and
     * ContinuationState.NONE is returned.
     */
    public JobHandle invokeOnCompletion(ChainContinuation handler, boolean invokeImmediately) {
        Object finalState;
        synchronized (this) {
            if (!completed) {
                handlers.add(handler);
                // The returned handle removes the handler. After completion it finds nothing to
                // remove, because the list was cleared.
                return () -> {
                    synchronized (ChainRunner.this) {
                        handlers.remove(handler);
                    }
                };
            }
            finalState = this.state;
        }
        // When invokeImmediately is false, a handler registered on a completed job is never run.
        if (invokeImmediately) {
            handler.onFailure(causeOf(finalState));
        }
        return ContinuationState.NONE;
    }

    private static Throwable causeOf(Object state) {
        // Any state that is not a ResultFailure, including null, counts as success and passes null
        // to the handlers.
        return state instanceof ResultFailure ? ((ResultFailure) state).exception : null;
    }
}
