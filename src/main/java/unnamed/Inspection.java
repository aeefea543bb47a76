/*
 * Immutable value that pairs a file format with a byte total, with equality over both fields.
 */
package unnamed;

public final class Inspection {

    public final FileFormat format;
    public final long totalBytes;

    public Inspection(FileFormat format, long totalBytes) {
        this.format = format;
        this.totalBytes = totalBytes;
    }

    public final boolean isLarge() {
        // The comparison is inclusive, so a total exactly equal to the threshold counts as large.
        return totalBytes >= 8004132864L;
    }

    @Override
    public final boolean equals(Object other) {
        return this == other || (other instanceof Inspection
                && format == ((Inspection) other).format
                && totalBytes == ((Inspection) other).totalBytes);
    }

    @Override
    public final int hashCode() {
        // Format hash times 31 plus the long's hash, covering the same two fields that equals
        // compares.
        return Long.hashCode(totalBytes) + format.hashCode() * 31;
    }

    @Override
    public final String toString() {
        return "Inspection(format=" + format + ", totalBytes=" + totalBytes + ')';
    }

}
