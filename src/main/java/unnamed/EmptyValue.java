package unnamed;

/**
 * A value with no state; Constants.holder is its shared instance.
 */
public final class EmptyValue {
}
