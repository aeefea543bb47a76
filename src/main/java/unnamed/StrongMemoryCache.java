package unnamed;

import android.content.ComponentCallbacks2;
import android.util.LruCache;

/**
 * Memory cache of recently used images, bounded by maxSize entries. trimMemory trims it for a
 * memory level: from TRIM_MEMORY_BACKGROUND on it is emptied, from TRIM_MEMORY_RUNNING_LOW up to
 * below TRIM_MEMORY_UI_HIDDEN it is cut to half.
 */
public final class StrongMemoryCache {
    public final LruCache<Object, Object> cache;

    public StrongMemoryCache(int maxSize) {
        this.cache = new LruCache<>(maxSize);
    }

    public void trimMemory(int level) {
        if (level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
            cache.evictAll();
        } else if (level >= ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW && level < ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            cache.trimToSize(cache.size() / 2);
        }
    }
}
