/*
 * Tracks the two clean files of one cache key and their .tmp counterparts inside the cache
 * directory, with readable, writable and editor state that newReader checks before it opens a
 * DiskCacheSnapshot.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;

public final class DiskCacheEntry {
    public int sequence = 0;
    public final DiskCache cache;
    public boolean writable;
    public final String key;
    public boolean readable;
    public final ArrayList dirtyFiles;
    public final long[] lengths;
    public DiskCacheEditor currentEditor;
    public final ArrayList cleanFiles;

    public DiskCacheEntry(DiskCache cache, String key) {
        this.cache = cache;
        this.key = key;
        this.lengths = new long[2];
        this.cleanFiles = new ArrayList(2);
        this.dirtyFiles = new ArrayList(2);
        StringBuilder sb = new StringBuilder(key);
        sb.append('.');
        int length = sb.length();
        // For key abc this resolves abc.0 and abc.0.tmp, then abc.1 and abc.1.tmp.
        for (int i = 0; i < 2; i++) {
            sb.append(i);
            this.cleanFiles.add(this.cache.directory.resolve(sb.toString()));
            sb.append(".tmp");
            this.dirtyFiles.add(this.cache.directory.resolve(sb.toString()));
            // Trims back to the key and dot so each index starts from the same prefix.
            sb.setLength(length);
        }
    }

    public final DiskCacheSnapshot newReader() {
        // No reader is given while the entry is unreadable, being edited or marked writable.
        if (!this.readable || this.currentEditor != null || this.writable) {
            return null;
        }
        DiskCache diskCache = this.cache;
        ArrayList files = this.cleanFiles;
        int size = files.size();
        int i = 0;
        while (i < size) {
            // If any clean file is missing from diskCache.fileSystem, the entry is passed to
            // diskCache.removeEntry and null is returned.
            if (!diskCache.fileSystem.exists((OkioPath) files.get(i))) {
                // An IOException from the removal is swallowed.
                try {
                    diskCache.removeEntry(this);
                } catch (IOException ignored) {
                }
                return null;
            }
            i++;
        }
        // Counts each snapshot handed out for this entry.
        this.sequence++;
        return new DiskCacheSnapshot(diskCache, this);
    }
}
