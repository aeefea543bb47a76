/*
 * Carries one scanned game as immutable values. Only toString has logic, and it prints every field
 * in constructor order for logs and debugging.
 */
package unnamed;

import android.net.Uri;

/**
 * One game found in the library folder: its document uri, the title shown for it, its path
 * relative to the library folder, the relative path of the folder that holds it, and its size in
 * bytes.
 */
public final class GameEntry {
    public final Uri uri;
    public final String title;
    public final String relativePath;
    public final String folderPath;
    public final long size;

    public GameEntry(Uri uri, String title, String relativePath, String folderPath, long size) {
        this.uri = uri;
        this.title = title;
        this.relativePath = relativePath;
        this.folderPath = folderPath;
        this.size = size;
    }

    @Override
    public String toString() {
        // Null fields print as "null", so an entry with missing data can still be logged.
        return "GameEntry(uri=" + this.uri + ", title=" + this.title + ", relativePath=" + this.relativePath
                + ", folderPath=" + this.folderPath + ", size=" + this.size + ")";
    }
}
