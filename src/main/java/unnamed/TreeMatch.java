/*
 * Value that pairs a content URI with a path relative to it, compared and hashed on both fields.
 */
package unnamed;

import android.net.Uri;

public final class TreeMatch {
    public final Uri uri;
    public final String relativePath;

    public TreeMatch(Uri uri, String relativePath) {
        // Throws NullPointerException when uri is null.
        uri.getClass();
        this.uri = uri;
        this.relativePath = relativePath;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof TreeMatch) {
            TreeMatch treeMatch = (TreeMatch) obj;
            if (Assertions.areEqual(this.uri, treeMatch.uri) && this.relativePath.equals(treeMatch.relativePath)) {
                return true;
            }
        }
        return false;
    }

    public final int hashCode() {
        // Computed as 31 times the uri's hash plus the path's hash, so matches that are equal also
        // hash equally.
        return this.relativePath.hashCode() + (this.uri.hashCode() * 31);
    }

    public final String toString() {
        return "TreeMatch(uri=" + this.uri + ", relativePath=" + this.relativePath + ')';
    }
}
