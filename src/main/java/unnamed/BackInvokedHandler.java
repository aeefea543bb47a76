/*
 * Forwards every platform back invocation to dispatcher.onBackPressed(), so the same
 * last-enabled-first rule and fallback apply.
 */
package unnamed;

import android.window.OnBackInvokedCallback;

/**
 * Passes the platform's back invocation (API 33) to a dispatcher.
 */
public final class BackInvokedHandler implements OnBackInvokedCallback {
    public final BackDispatcher dispatcher;

    public BackInvokedHandler(BackDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void onBackInvoked() {
        dispatcher.onBackPressed();
    }
}
