/*
 * Holds the outcome path of one font load: the result callback, the load's thread and any recorded
 * failure.
 */
package unnamed;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * Where a font load reports: callback receives the result; executor is the load's own thread,
 * shut down once the load has failed.
 */
public final class LoaderCallback {
    public final Assertions callback;
    public final ThreadPoolExecutor executor;
    public Throwable failure;

    public LoaderCallback(Assertions callback, ThreadPoolExecutor executor) {
        this.callback = callback;
        this.executor = executor;
    }

    public void onFailed(Throwable error) {
        // The failure is stored before shutdown; shutdown lets queued tasks finish but accepts no
        // new ones.
        this.failure = error;
        executor.shutdown();
    }
}
