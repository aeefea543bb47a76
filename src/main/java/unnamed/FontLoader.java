/*
 * load returns nothing, so its result comes back through the callback.
 */
package unnamed;

/**
 * Loads a downloadable font and reports to callback.
 */
public interface FontLoader {
    void load(LoaderCallback callback);
}
