package unnamed;

/**
 * The object a bound property reference reads from.
 */
public interface TargetObject {
}
