package unnamed;

/**
 * The profile data of one dex file of the APK: its name and checksum.
 */
public final class DexEntry {
    public final String dexName;
    public final long checksum;

    public DexEntry(String dexName, long checksum) {
        this.dexName = dexName;
        this.checksum = checksum;
    }
}
