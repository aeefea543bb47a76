/*
 * Task that looks up one header of entry each time it is invoked: kind 0 reads Cache-Control, and
 * any other kind reads Vary.
 */
package unnamed;

/**
 * Computes a lazily parsed header of a CacheEntry: kind 0 the Cache-Control value, kind 1 the
 * Vary value (null when absent).
 */
public final class CacheEntryLazyInitializer implements Task {
    public final CacheEntry entry;
    public final int kind;

    public CacheEntryLazyInitializer(CacheEntry entry, int kind) {
        this.entry = entry;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        return entry.headers.get(kind == 0 ? "Cache-Control" : "Vary");
    }
}
