package unnamed;

import android.content.Context;

/**
 * The image loader: its application context, its memory cache made on first use (a MemoryCache
 * or null) and its options.
 */
public final class d70 {
    public final Context a;
    public final Lazy c;
    public final LoaderOptions d;

    public d70(Context context, Lazy memoryCache, LoaderOptions options) {
        this.a = context;
        this.c = memoryCache;
        this.d = options;
    }
}
