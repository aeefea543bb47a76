/*
 * Holds one shared java.util.logging Logger named okio.Okio, created once at class load.
 */
package unnamed;

import java.util.logging.Logger;

public abstract class OkioLog {
    public static final Logger logger;

    static {
        logger = Logger.getLogger("okio.Okio");
    }
}
