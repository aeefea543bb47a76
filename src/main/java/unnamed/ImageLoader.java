/*
 * Plain holder for what a loader is built from. Calling memoryCache.getValue() is what makes the
 * cache, which may be null.
 */
package unnamed;

import android.content.Context;

/**
 * The image loader: its application context, its memory cache made on first use (a MemoryCache
 * or null) and its options.
 */
public final class ImageLoader {
    public final Context context;
    public final Lazy memoryCache;
    public final LoaderOptions options;

    public ImageLoader(Context context, Lazy memoryCache, LoaderOptions options) {
        this.context = context;
        this.memoryCache = memoryCache;
        this.options = options;
    }
}
