/*
 * Ties a back callback's registration with a dispatcher to lifecycle events. On start it queues
 * the callback and keeps a cancellable for that registration, on stop it cancels the registration,
 * and on destroy it cancels the whole binding. The constructor passes itself to owner.onEvent, and
 * cancel passes it to owner.onMessage.
 */
package unnamed;

public final class LifecycleBinding implements StateObserver, CancelHandle {
    public final BackDispatcher dispatcher;
    public final AppUtils owner;
    public final BackCallback callback;
    public BackCancellable cancellable;

    @Override
    public void cancel() {
        owner.onMessage(this);
        // After this binding is removed from the callback's cancellables, any live registration is
        // cancelled and the field cleared, so a second cancel finds no token.
        this.callback.cancellables.remove(this);
        final BackCancellable token = this.cancellable;
        if (token != null) {
            token.cancel();
        }
        this.cancellable = null;
    }

    @Override
    public void onStateChanged(final ValueProvider source, final LifecycleEvent event) {
        if (event == LifecycleEvent.ON_START) {
            final BackDispatcher dispatcher = this.dispatcher;
            final BackCallback callback = this.callback;
            dispatcher.callbacks.addLast(callback);
            final BackCancellable cancellable = new BackCancellable(dispatcher, callback);
            callback.cancellables.add(cancellable);
            // Enabled callbacks are recomputed right after the callback is added, and
            // onEnabledChanged is then pointed at the dispatcher so later toggles trigger the same
            // recomputation.
            dispatcher.updateEnabledCallbacks();
            callback.onEnabledChanged = new FunctionRef(0, dispatcher, BackDispatcher.class, "updateEnabledCallbacks", "updateEnabledCallbacks()V", 0, 0, 2);
            this.cancellable = cancellable;
            return;
        }
        if (event == LifecycleEvent.ON_STOP) {
            final BackCancellable cancellable = this.cancellable;
            if (cancellable != null) {
                // The stopped token stays in the field; the next start replaces it with a new one.
                cancellable.cancel();
            }
        } else if (event == LifecycleEvent.ON_DESTROY) {
            this.cancel();
        }
    }

    public LifecycleBinding(final BackDispatcher dispatcher, final AppUtils owner, final BackCallback callback) {
        this.dispatcher = dispatcher;
        this.owner = owner;
        this.callback = callback;
        owner.onEvent(this);
    }
}
