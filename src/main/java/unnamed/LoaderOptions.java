package unnamed;

/**
 * Options of the image loader; b tells whether network connectivity is watched.
 */
public final class LoaderOptions {
    public final boolean b;

    public LoaderOptions(boolean watchNetwork) {
        this.b = watchNetwork;
    }
}
