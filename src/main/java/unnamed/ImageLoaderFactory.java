package unnamed;

/**
 * Makes the shared image loader.
 */
public interface ImageLoaderFactory {
}
