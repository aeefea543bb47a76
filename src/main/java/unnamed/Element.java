package unnamed;

/**
 * An element of a view sequence; ViewFilterFunction keeps those that are ViewWrappers.
 */
public interface Element {
}
