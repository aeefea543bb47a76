package unnamed;

/**
 * Marks a class as a delegate; it declares no methods.
 */
public interface DelegateInterface {
}
