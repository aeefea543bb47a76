/*
 * Success values are stored as they are, so exceptionOrNull needs only an instanceof test.
 * Anything that is not a ResultFailure, null included, counts as success, and toString prints null
 * as "null".
 */
package unnamed;

/**
 * A result boxed as an object: the value itself on success, a ResultFailure on failure.
 */
public final class ResultUtils {
    public final Object value;

    public ResultUtils(Object value) {
        this.value = value;
    }

    /** The wrapped exception when the result is a failure, otherwise null. */
    public static Throwable exceptionOrNull(Object result) {
        if (result instanceof ResultFailure) {
            return ((ResultFailure) result).exception;
        }
        return null;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
