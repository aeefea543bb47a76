/*
 * Immutable result holder; all three values are fixed in the constructor.
 */
package unnamed;

/**
 * Where a zip file's central directory is: how many entries, at which offset, and the length of
 * the archive comment.
 */
public final class CentralDirectoryInfo {
    public final long entryCount;
    public final long offset;
    public final int commentLength;

    public CentralDirectoryInfo(long entryCount, long offset, int commentLength) {
        this.entryCount = entryCount;
        this.offset = offset;
        this.commentLength = commentLength;
    }
}
