/*
 * Holds a non-null file and leaves resolving a file to subclasses.
 */
package unnamed;

import java.io.File;

public abstract class FileHolder {
    public final File file;

    public abstract File resolveFile();

    public FileHolder(File file) {
        file.getClass();
        this.file = file;
    }
}
