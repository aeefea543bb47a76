/*
 * Logs leak reports as warnings through one shared instance; when the given stack trace is a
 * Throwable, it is attached to the log record so its trace is printed.
 */
package unnamed;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Reports resources that were never closed, as warnings of the client's logger.
 */
public final class LeakReporter {
    public static final LeakReporter INSTANCE = new LeakReporter();

    private static final Logger logger = Logger.getLogger("okhttp3.OkHttpClient");

    private LeakReporter() {
    }

    public void reportLeak(Object stackTrace, String message) {
        if (stackTrace instanceof Throwable) {
            logger.log(Level.WARNING, message, (Throwable) stackTrace);
        } else {
            logger.log(Level.WARNING, message);
        }
    }
}
