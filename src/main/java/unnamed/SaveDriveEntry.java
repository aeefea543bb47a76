/*
 * Immutable listing record of name, folder flag, size and modification time, all set once at
 * construction.
 */
package unnamed;

/**
 * One entry of a save drive listing. Times are milliseconds since the epoch.
 */
public final class SaveDriveEntry {
    public final String name;
    public final boolean isDirectory;
    public final long size;
    public final long modifiedTime;

    public SaveDriveEntry(String name, boolean isDirectory, long size, long modifiedTime) {
        this.name = name;
        this.isDirectory = isDirectory;
        this.size = size;
        this.modifiedTime = modifiedTime;
    }
}
