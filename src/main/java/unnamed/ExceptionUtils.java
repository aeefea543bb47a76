/*
 * Holds one static helper for attaching a suppressed throwable; the private constructor keeps the
 * class from being instantiated.
 */
package unnamed;

/**
 * Exception helpers.
 */
public final class ExceptionUtils {

    private ExceptionUtils() {
    }

    /** Records suppressed on cause, unless they are the same throwable. */
    public static void addSuppressed(Throwable cause, Throwable suppressed) {
        // Throwable.addSuppressed throws IllegalArgumentException when a throwable suppresses
        // itself, and this identity check avoids that.
        if (cause != suppressed) {
            cause.addSuppressed(suppressed);
        }
    }
}
