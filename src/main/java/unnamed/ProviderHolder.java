/*
 * Immutable wrapper carrying one loader object, typed as Object and set only by the constructor.
 */
package unnamed;

/**
 * A found font provider and the loader that fetches its font.
 */
public final class ProviderHolder {
    public final Object loader;

    public ProviderHolder(Object loader) {
        this.loader = loader;
    }
}
