/*
 * Font loader whose every load fails at once.
 */
package unnamed;

import java.util.concurrent.Executor;

/**
 * A font loader with the executor it loads on (set under lock). The app has no font provider
 * entry, so a load has no font to fetch and reports that as a failure.
 */
public class LoaderState implements FontLoader {
    public final Object lock = new Object();
    public Executor executor;

    @Override
    public void load(LoaderCallback callback) {
        // Reports on the calling thread; executor is not consulted, so no task is queued.
        callback.onFailed(new RuntimeException("No font to load"));
    }
}
