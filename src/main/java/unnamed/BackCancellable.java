/*
 * cancel() removes the callback from the dispatcher's deque and this registration from the
 * callback's list, drops the callback's listener, and only then recomputes the dispatcher's
 * enabled flag, so the recount already sees the removal.
 */
package unnamed;

/**
 * One registration of a callback with a dispatcher; cancel() undoes it.
 */
public final class BackCancellable {
    public final BackDispatcher dispatcher;
    public final BackCallback callback;

    public BackCancellable(BackDispatcher dispatcher, BackCallback callback) {
        this.dispatcher = dispatcher;
        this.callback = callback;
    }

    public void cancel() {
        dispatcher.callbacks.remove(callback);
        callback.cancellables.remove(this);
        callback.onEnabledChanged = null;
        dispatcher.updateEnabledCallbacks();
    }
}
