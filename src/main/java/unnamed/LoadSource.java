/*
 * Four constants naming load origins, from memory cache to network.
 */
package unnamed;

public enum LoadSource {
    MEMORY_CACHE,
    MEMORY,
    DISK,
    NETWORK,
}
