/*
 * Holds an entry open for reading until closed. close runs its body at most once: it marks the
 * snapshot closed, then lowers entry.sequence while holding the cache's lock, the lock DiskCache's
 * synchronized methods use.
 */
package unnamed;

import java.io.Closeable;

/**
 * A reader of one disk cache entry's clean files; closing it ends the read.
 */
public final class DiskCacheSnapshot implements Closeable {
    public final DiskCache cache;
    public final DiskCacheEntry entry;
    public boolean closed;

    public DiskCacheSnapshot(DiskCache cache, DiskCacheEntry entry) {
        this.cache = cache;
        this.entry = entry;
    }


    @Override
    public void close() {
        if (!closed) {
            closed = true;
            synchronized (cache) {
                entry.sequence--;
            }
        }
    }
}
