package unnamed;

/**
 * Owner of the suspending function that CoroutineState resumes. resume runs it with the state: a
 * resumed failure (a ResultFailure) is thrown, otherwise the value it was resumed with is the
 * result.
 */
public final class SuspendFunctionOwner {
    public static Object resume(SuspendFunctionOwner owner, Object handler, Object context, Object scope, Object job, Object flow, Object value, CoroutineState state) {
        Object input = state.input;
        if (input instanceof ResultFailure) {
            throw sneakyThrow(((ResultFailure) input).exception);
        }
        state.result = input;
        return input;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
