package unnamed;

/**
 * Root of the delegate classes; it holds no state.
 */
public abstract class DelegateRoot {
}
