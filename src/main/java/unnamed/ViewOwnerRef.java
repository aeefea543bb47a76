/*
 * Holds the owner as a plain Object.
 */
package unnamed;

/**
 * Refers to the ViewHost that owns an animation.
 */
public final class ViewOwnerRef {
    public final Object owner;

    public ViewOwnerRef(Object owner) {
        this.owner = owner;
    }
}
