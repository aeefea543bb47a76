/*
 * Forwards messages and their optional throwable to one shared java.util.logging logger, so that
 * logger's configuration decides what is actually printed.
 */
package unnamed;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Logging of the HTTP client's platform. Level 4 is a warning, anything else is info.
 */
public final class HttpClientLog {
    private static final Logger logger = Logger.getLogger("okhttp3.OkHttpClient");

    private HttpClientLog() {
    }

    public static void log(String message, int level, Throwable t) {
        logger.log(level == 4 ? Level.WARNING : Level.INFO, message, t);
    }
}
