/*
 * Single helper that raises IllegalArgumentException when an argument check fails.
 */
package unnamed;

public final class ArgumentChecks {
    /** Always throws IllegalArgumentException with message. */
    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }
}
