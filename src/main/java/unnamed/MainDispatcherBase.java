/*
 * Runs dispatched blocks on the main thread's looper.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Dispatcher that runs blocks on the main (UI) thread.
 */
public class MainDispatcherBase extends TaskDispatcher {
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void dispatch(Transformer context, Runnable block) {
        // Always queues the block, even when called from the main thread; context is ignored.
        handler.post(block);
    }
}
