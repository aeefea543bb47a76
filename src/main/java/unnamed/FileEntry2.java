package unnamed;

/**
 * One entry of a save drive listing. Times are milliseconds since the epoch.
 */
public final class FileEntry2 {
    public final String name;
    public final boolean isDirectory;
    public final long size;
    public final long modifiedTime;

    public FileEntry2(String name, boolean isDirectory, long size, long modifiedTime) {
        this.name = name;
        this.isDirectory = isDirectory;
        this.size = size;
        this.modifiedTime = modifiedTime;
    }
}
