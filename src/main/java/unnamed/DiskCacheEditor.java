/*
 * Ties an open edit to the entry it changes; entry is fixed once made.
 */
package unnamed;

/**
 * The open editor of a disk cache entry.
 */
public final class DiskCacheEditor {
    public final DiskCacheEntry entry;

    public DiskCacheEditor(DiskCacheEntry entry) {
        this.entry = entry;
    }
}
