/*
 * Immutable flag holder passed to the image loader when it is built.
 */
package unnamed;

/**
 * Options of the image loader; watchNetwork tells whether network connectivity is watched.
 */
public final class LoaderOptions {
    public final boolean watchNetwork;

    public LoaderOptions(boolean watchNetwork) {
        this.watchNetwork = watchNetwork;
    }
}
