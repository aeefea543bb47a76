package unnamed;

/**
 * Registers the back callback with the dispatcher on every ON_START and unregisters it on ON_STOP.
 * On ON_DESTROY it detaches completely.
 */
public final class LifecycleBinding implements StateObserver, CancelHandle {
    public final BackDispatcher final_Dispatcher;
    public final AppUtils owner;
    public final BackCallback callback;
    public BackCancellable final_CancellationToken;

    @Override
    public void cancel() {
        owner.onMessage(this);
        final BackCallback callback = this.callback;
        callback.cancellables.remove(this);
        final BackCancellable token = this.final_CancellationToken;
        if (token != null) {
            token.cancel();
        }
        // The token is nulled, so a later ON_STOP finds nothing to cancel.
        this.final_CancellationToken = null;
    }

    @Override
    public void onStateChanged(final ValueProvider source, final LifecycleEvent event) {
        if (event == LifecycleEvent.ON_START) {
            final BackDispatcher final_dispatcher = this.final_Dispatcher;
            final BackCallback final_onBackPressedCallback = this.callback;
            BackDispatcher final_dispatcher1 = final_dispatcher;
            BackCallback final_onBackPressedCallback1 = final_onBackPressedCallback;
            final_dispatcher1.callbacks.addLast(final_onBackPressedCallback1);
            final BackCancellable final_onBackPressedCancellable = new BackCancellable(final_dispatcher1, final_onBackPressedCallback1);
            final_onBackPressedCallback1.cancellables.add(final_onBackPressedCancellable);
            final_dispatcher1.updateEnabledCallbacks();
            // Changing whether the callback is enabled later re-runs updateEnabledCallbacks on
            // this dispatcher.
            final FunctionRef final_onBackPressedStartedCallback = new FunctionRef(0, final_dispatcher1, BackDispatcher.class, "updateEnabledCallbacks", "updateEnabledCallbacks()V", 0, 0, 2);
            final_onBackPressedCallback1.onEnabledChanged = final_onBackPressedStartedCallback;
            // The token is kept so that ON_STOP can undo this registration.
            this.final_CancellationToken = final_onBackPressedCancellable;
            return;
        }
        if (event == LifecycleEvent.ON_STOP) {
            // Stopping cancels only the registration while the binding stays attached, so the next
            // ON_START registers again.
            final BackCancellable final_onBackPressedCancellable = this.final_CancellationToken;
            if (final_onBackPressedCancellable != null) {
                final_onBackPressedCancellable.cancel();
            }
        } else if (event == LifecycleEvent.ON_DESTROY) {
            this.cancel();
        }
    }

    public LifecycleBinding(final BackDispatcher final_Dispatcher, final AppUtils final_Lifecycle, final BackCallback final_OnBackPressedCallback) {
        this.final_Dispatcher = final_Dispatcher;
        this.owner = final_Lifecycle;
        this.callback = final_OnBackPressedCallback;
        // The binding subscribes itself to lifecycle events as soon as it is constructed.
        final_Lifecycle.onEvent(this);
    }
}
