/*
 * One interface over both save-drive backends, so callers browse, copy and delete saves the same
 * way whichever one holds them. listDirectory browses, importPath and extract copy between the
 * host and the drive, remove and readBytes act on single entries, and getSpace reports capacity.
 */
package unnamed;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * A save drive: the data partition of an HDD image (NativeSaveImage) or a plain folder standing in
 * for it (LocalFileSystem). Paths are '/'-separated and absolute from the partition root, e.g.
 * "/UDATA/4d530004/Save1"; names match without regard to case.
 */
public interface FileSystem extends Closeable {
    /** Merges the contents of the host folder into the drive folder at path, creating it. */
    void importPath(File source, String path) throws IOException;

    /**
     * Lists the folder at path, or gives null when it is missing or not a folder. With
     * sumFolderSizes a sub-folder's size is the sum of the file sizes below it, otherwise 0.
     */
    ArrayList<SaveDriveEntry> listDirectory(String path, boolean sumFolderSizes);

    /** Copies the drive file or folder at path to the host target (folders merged). */
    void extract(File target, String path) throws IOException;

    /** Removes the file or folder at path, with everything below it. */
    void remove(String path);

    /** The bytes of the file at path. */
    byte[] readBytes(String path);

    /** {total bytes, free bytes} of the drive. */
    long[] getSpace();

    /**
     * Narrows Closeable.close so it throws no checked exception, which lets try-with-resources use
     * a drive without a catch.
     */
    @Override
    void close();
}
