/*
 * Immutable path value that always keeps '/' as separator whatever the platform; ordering,
 * equality and hashing all follow the plain string.
 */
package unnamed;

import java.io.File;

/**
 * A file system path, kept as text with '/' between its parts. Other name: y40.
 */
public final class OkioPath implements Comparable<OkioPath> {
    public static final String DIRECTORY_SEPARATOR = File.separator;

    public final String path;

    public OkioPath(String path) {
        this.path = path;
    }

    /** The path of child inside this directory. */
    public OkioPath resolve(String child) {
        // An empty path resolves to the child alone; "a/" with "b" and "a" with "b" both give
        // "a/b".
        if (path.isEmpty()) {
            return new OkioPath(child);
        }
        return new OkioPath(path.endsWith("/") ? path + child : path + '/' + child);
    }

    /** The last part of the path. */
    public String name() {
        int slash = path.lastIndexOf('/');
        // A trailing slash yields an empty name: "a/b" gives "b", but "a/" gives "".
        return slash == -1 ? path : path.substring(slash + 1);
    }

    /** The directory holding this path, or null at the top. */
    public OkioPath parent() {
        int slash = path.lastIndexOf('/');
        // "a" and "/" have no parent; "/x" gives "/" through the slash == 0 case, and "a/b" gives
        // "a".
        if (slash == -1 || path.equals("/")) {
            return null;
        }
        return new OkioPath(slash == 0 ? "/" : path.substring(0, slash));
    }

    public File toFile() {
        return new File(path);
    }

    @Override
    public int compareTo(OkioPath other) {
        // Plain string order, so "a/b" sorts before "a0", because '/' comes before '0'.
        return path.compareTo(other.path);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof OkioPath && path.equals(((OkioPath) other).path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @Override
    public String toString() {
        return path;
    }
}
