package unnamed;

/**
 * The open editor of a disk cache entry.
 */
public final class xh {
    public final DiskCacheEntry entry;

    public xh(DiskCacheEntry entry) {
        this.entry = entry;
    }
}
