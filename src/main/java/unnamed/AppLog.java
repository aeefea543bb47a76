/*
 * Gathers throw helpers so callers can raise standard exceptions in one call. Each helper is
 * declared void, so the compiler cannot tell that a call never returns. A method that needs a
 * value must therefore still end with its own return or throw after the call.
 */
package unnamed;

/**
 * Throw helpers: each one always throws, so the code after a call is never reached.
 */
public final class AppLog {

    private AppLog() {
    }

    /** Throws IllegalStateException with the message. */
    public static void illegalState(String message) {
        throw new IllegalStateException(message);
    }

    /** Throws IllegalArgumentException with the message. */
    public static void illegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    /** Throws IllegalStateException with the prefix followed by the value. */
    public static void errorPrefixed(Object value, String prefix) {
        throw new IllegalStateException(prefix + value);
    }

    /** Throws IllegalStateException: the code reached a branch that should not be possible. */
    public static void unreachable() {
        throw new IllegalStateException("unreachable");
    }
}
