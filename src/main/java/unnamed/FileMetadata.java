/*
 * Immutable record of one path's metadata. size and lastModifiedAtMillis are boxed Longs so that
 * null can stand for unknown. The two flags can both be false.
 */
package unnamed;

/**
 * What a file system knows about one path: whether it is a regular file or a directory, its size
 * (or null) and its last-modified time in ms (or null).
 */
public final class FileMetadata {
    public final boolean isRegularFile;
    public final boolean isDirectory;
    public final Long size;
    public final Long lastModifiedAtMillis;

    public FileMetadata(boolean isRegularFile, boolean isDirectory, Long size, Long lastModifiedAtMillis) {
        this.isRegularFile = isRegularFile;
        this.isDirectory = isDirectory;
        this.size = size;
        this.lastModifiedAtMillis = lastModifiedAtMillis;
    }
}
