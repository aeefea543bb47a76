/*
 * A non-instantiable holder of one mutable static int, which is 0 until something assigns it.
 */
package unnamed;

/**
 * Holds the default delay used when a dispatcher has none; reading marker loads it.
 */
public final class DefaultDelayHolder {
    public static int marker;

    private DefaultDelayHolder() {
    }
}
