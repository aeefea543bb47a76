/*
 * An empty Extras shared through one static instance created when the class loads.
 */
package unnamed;

/**
 * The extras with no values.
 */
public final class DefaultExtras extends Extras {
    public static final DefaultExtras instance = new DefaultExtras();
}
