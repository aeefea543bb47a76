/*
 * An immutable pair of count and failure flag, compared on both fields, so equal results also
 * share a hash.
 */
package unnamed;

/**
 * Outcome of clearing one or more folders: how many entries were removed, and whether any removal
 * failed.
 */
public final class ClearResult {
    public final int count;
    public final boolean failed;

    public ClearResult(int count, boolean failed) {
        this.count = count;
        this.failed = failed;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ClearResult)) {
            return false;
        }
        ClearResult result = (ClearResult) other;
        return this.count == result.count && this.failed == result.failed;
    }

    @Override
    public int hashCode() {
        // For count 2 and failed true this gives 2·31 + 1231 = 1293.
        return Integer.hashCode(this.count) * 31 + Boolean.hashCode(this.failed);
    }

    @Override
    public String toString() {
        return "ClearResult(count=" + this.count + ", failed=" + this.failed + ")";
    }
}
