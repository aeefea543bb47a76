/*
 * Immutable value for a directory entry holding a name, a directory flag, a starting cluster and a
 * size; two entries are equal only when all four fields match.
 */
package unnamed;

public final class FileEntry {
    public final String name;
    public final boolean isDir;
    public final int startCluster;
    public final long size;
    public FileEntry(String name, boolean isDir, int startCluster, long size) { this.name = name; this.isDir = isDir; this.startCluster = startCluster; this.size = size; }
    @Override public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FileEntry)) return false;
        FileEntry e = (FileEntry) o;
        if (!Assertions.areEqual(this.name, e.name)) return false;
        if (this.isDir != e.isDir) return false;
        if (this.startCluster != e.startCluster) return false;
        return this.size == e.size;
    }
    @Override public final int hashCode() {
        // Folds name, isDir, startCluster and size in that order, multiplying by 31 between steps,
        // so entries that are equal under equals get equal hashes.
        int h = name.hashCode();
        h = h * 31;
        h = HashCodes.addBoolean(h, 31, isDir);
        h = (Integer.hashCode(startCluster) + h) * 31;
        h = Long.hashCode(size) + h;
        return h;
    }
    @Override public final String toString() { return "Entry(name=" + name + ", isDir=" + isDir + ", startCluster=" + startCluster + ", size=" + size + ")"; }
}
