/*
 * A holder for one dex file's profile data. dexName and checksum are fixed, while data starts as
 * an empty array and metadata as null until they are filled in.
 */
package unnamed;

/**
 * The profile data of one dex file of the APK: its name and checksum, its profile body (classes and
 * methods, kept as read) and the metadata read for it (null when none was read).
 */
public final class DexEntry {
    public final String dexName;
    public final long checksum;
    public byte[] data = new byte[0];
    public byte[] metadata;

    public DexEntry(String dexName, long checksum) {
        this.dexName = dexName;
        this.checksum = checksum;
    }
}
