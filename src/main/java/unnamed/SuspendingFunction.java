package unnamed;

/**
 * A suspending function of one argument; continuation receives the result when it suspends.
 */
public interface SuspendingFunction {
    Object invoke(Object argument, Resumable continuation);
}
