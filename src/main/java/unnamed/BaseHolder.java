/*
 * Both references are final and set only by the constructor, which subclasses must call because it
 * is protected.
 */
package unnamed;

/**
 * Base of a delegate holder: keeps the two objects it was built with.
 */
public abstract class BaseHolder {
    public final Object first;
    public final Object second;

    protected BaseHolder(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
