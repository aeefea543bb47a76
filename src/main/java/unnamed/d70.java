package unnamed;

import android.content.Context;

/**
 * The image loader: its application context (a), its memory cache made on first use (c, an h70
 * or null) and its options (d).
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
