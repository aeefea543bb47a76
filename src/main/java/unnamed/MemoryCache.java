/*
 * Pairs the strong and weak memory caches so the loader can pass them around as one immutable
 * object.
 */
package unnamed;

/**
 * The image loader's memory cache: a strong part and a weak part.
 */
public final class MemoryCache {
    public final StrongMemoryCache strongCache;
    public final WeakMemoryCache weakCache;

    public MemoryCache(StrongMemoryCache a, WeakMemoryCache b) {
        this.strongCache = a;
        this.weakCache = b;
    }
}
