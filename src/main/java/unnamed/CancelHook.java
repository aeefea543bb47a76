package unnamed;

/**
 * Handler run when a cancellable continuation is cancelled.
 */
public interface CancelHook {
}
