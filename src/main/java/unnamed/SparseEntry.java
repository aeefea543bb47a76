package unnamed;

/**
 * The cache entry for one tag of a SparseCache.
 */
public final class SparseEntry {
}
