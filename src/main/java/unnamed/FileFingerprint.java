/*
 * Immutable value that identifies a file by its display name, byte size and MD5 string, with
 * equality, hashing and text output over all three fields.
 */
package unnamed;

public final class FileFingerprint {
    public final String displayName;
    public final long sizeBytes;
    public final String md5;

    public FileFingerprint(long sizeBytes, String displayName, String md5) {
        this.displayName = displayName;
        this.sizeBytes = sizeBytes;
        this.md5 = md5;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof FileFingerprint) && this.displayName.equals(((FileFingerprint) obj).displayName) && this.sizeBytes == ((FileFingerprint) obj).sizeBytes && this.md5.equals(((FileFingerprint) obj).md5);
        }
        return true;
    }

    public final int hashCode() {
        // Computes (nameHash * 31 + sizeHash) * 31 + md5Hash, which matches equals because both
        // use the same three fields.
        return this.md5.hashCode() + ((Long.hashCode(this.sizeBytes) + (this.displayName.hashCode() * 31)) * 31);
    }

    public final String toString() {
        return "FileFingerprint(displayName=" + this.displayName + ", sizeBytes=" + this.sizeBytes + ", md5=" + this.md5 + ")";
    }
}
