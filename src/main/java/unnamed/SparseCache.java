/*
 * Maps int tags to SparseEntry objects, creating and storing one on the first request, so later
 * calls for that tag return the same entry.
 */
package unnamed;

import android.util.SparseArray;

import java.util.Set;

public final class SparseCache {
    public SparseArray sparseArray;
    public Set pendingKeys;
    public int count;
    public final SparseEntry getOrCreate(int tag) {
        SparseEntry entry = (SparseEntry) this.sparseArray.get(tag);
        if (entry == null) {
            entry = new SparseEntry();
            this.sparseArray.put(tag, entry);
        }
        return entry;
    }
}
