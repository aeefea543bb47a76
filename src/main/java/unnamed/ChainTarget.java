/*
 * A mutable holder; any caller may read or overwrite its single public value.
 */
package unnamed;

/**
 * The finishing state of a job that waits for its children; value is the state it finished
 * with.
 */
public final class ChainTarget {
    public Object value;
}
