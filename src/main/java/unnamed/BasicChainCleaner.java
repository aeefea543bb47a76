/*
 * Keeps the trust-root index it is given, as BasePlatform builds it, in a final field.
 */
package unnamed;

/**
 * Certificate chain cleaner that works from an index of the trusted roots.
 */
public final class BasicChainCleaner extends LazyUtils {
    public final TrustRootIndex trustRootIndex;

    public BasicChainCleaner(TrustRootIndex trustRootIndex) {
        this.trustRootIndex = trustRootIndex;
    }
}
