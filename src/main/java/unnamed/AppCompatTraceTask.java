/*
 * Runs when the host context becomes available: it installs the compat view factory, consumes the
 * saved "androidx:appcompat" state, and then calls the delegate's onCreate.
 */
package unnamed;

public final class AppCompatTraceTask implements OnContextAvailableListener {

    public final ActivityHost owner;

    @Override
    public final void onStart() {
        ActivityHost host = this.owner;
        CompatDelegate delegate = host.getDelegate();
        delegate.installViewFactory();
        host.savedStateController.registry.consumeRestoredState("androidx:appcompat");
        delegate.onCreate();
    }

    public AppCompatTraceTask(ActivityHost host) {
        this.owner = host;
    }
}
