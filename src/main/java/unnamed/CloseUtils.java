/*
 * Closes a resource and swallows checked exceptions only. Runtime exceptions are rethrown
 * unchanged, including the NullPointerException raised for a null argument.
 */
package unnamed;

import java.io.Closeable;

/**
 * Closing that ignores checked failures; runtime exceptions still propagate.
 */
public final class CloseUtils {
    private CloseUtils() {
    }

    public static void closeQuietly(Closeable closeable) {
        try {
            closeable.close();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception ignored) {
        }
    }
}
