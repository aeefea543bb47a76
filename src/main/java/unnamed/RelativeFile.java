/*
 * Pairs a File with its relative path; toString returns the path, so anything that prints the
 * object shows that path.
 */
package unnamed;

import java.io.File;

/**
 * A file together with its path relative to a base folder.
 */
public final class RelativeFile {
    public final String path;
    public final File file;

    public RelativeFile(String path, File file) {
        this.path = path;
        this.file = file;
    }

    @Override
    public String toString() {
        return path;
    }
}
