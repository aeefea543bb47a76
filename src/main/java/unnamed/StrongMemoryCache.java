package unnamed;

import android.util.LruCache;

/**
 * Memory cache of recently used images, bounded by maxSize entries. l trims it for a memory
 * level: from TRIM_MEMORY_BACKGROUND (40) on it is emptied, from TRIM_MEMORY_RUNNING_LOW (10) up
 * to below 20 it is cut to half.
 */
public final class StrongMemoryCache {
    public final LruCache<Object, Object> cache;

    public StrongMemoryCache(int maxSize) {
        this.cache = new LruCache<>(maxSize);
    }

    public void l(int level) {
        if (level >= 40) {
            cache.evictAll();
        } else if (level >= 10 && level < 20) {
            cache.trimToSize(cache.size() / 2);
        }
    }
}
