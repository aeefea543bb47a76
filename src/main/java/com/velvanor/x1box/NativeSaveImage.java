/*
 * A FileSystem whose every operation forwards to XboxSaveManager$NativeBridge with the stored
 * handle. Only listDirectory does work in Java, turning the bridge's tab-separated lines into
 * SaveDriveEntry objects. The handle must be set before any call, and close sets it back to zero.
 */
package com.velvanor.x1box;

import java.io.File;
import java.util.ArrayList;

import unnamed.SaveDriveEntry;
import unnamed.FileSystem;

/**
 * The data partition of an HDD image file, reached through the native save bridge. handle is what
 * nativeOpen returned; close releases it.
 *
 * <p>nativeList gives one string per entry of the listed folder (null when the path is missing or
 * not a folder), four fields separated by tabs, the name last:
 * <pre>
 *   &lt;type&gt; TAB &lt;size&gt; TAB &lt;modifiedTime&gt; TAB &lt;name&gt;
 * </pre>
 * type is "d" for a folder and "f" for a file; size is the decimal byte count (for a folder the sum
 * of the file sizes below it when the listing was asked with recursive = true, otherwise 0);
 * modifiedTime is decimal milliseconds since the epoch; name is the entry's name as stored. For
 * example "f\t4096\t1700000000000\tSaveMeta.xbx".
 */
public final class NativeSaveImage implements FileSystem {
    /**
     * Zero means closed; close relies on this to make a second call do nothing.
     */
    public long handle;

    @Override
    public void importPath(File source, String path) {
        XboxSaveManager$NativeBridge.INSTANCE.nativeImport(this.handle, source.getAbsolutePath(), path);
    }

    @Override
    public ArrayList<SaveDriveEntry> listDirectory(String path, boolean sumFolderSizes) {
        String[] lines = XboxSaveManager$NativeBridge.INSTANCE.nativeList(this.handle, path, sumFolderSizes);
        // A missing path or one that is not a folder gives null, not an empty list, so callers can
        // tell it from an empty folder.
        if (lines == null) {
            return null;
        }
        ArrayList<SaveDriveEntry> entries = new ArrayList<>(lines.length);
        for (String line : lines) {
            entries.add(parseEntry(line));
        }
        return entries;
    }

    /** Reads one nativeList string (see the class comment). */
    public static SaveDriveEntry parseEntry(String line) {
        // Only the first three tabs split fields, so a name that contains tabs keeps them:
        // "f\t1\t2\ta\tb" gives the name "a\tb".
        int first = line.indexOf('\t');
        int second = line.indexOf('\t', first + 1);
        int third = line.indexOf('\t', second + 1);
        // When first is -1 the next search starts at 0, so all three positions are checked to
        // reject any line with fewer than three tabs.
        if (first < 0 || second < 0 || third < 0) {
            throw new IllegalArgumentException("Bad listing entry: " + line);
        }
        // Any type other than exactly "d" counts as a file.
        boolean isDirectory = line.substring(0, first).equals("d");
        // Long.parseLong throws NumberFormatException on a size or time that is not a number, and
        // that exception propagates out of listDirectory.
        long size = Long.parseLong(line.substring(first + 1, second));
        long modifiedTime = Long.parseLong(line.substring(second + 1, third));
        return new SaveDriveEntry(line.substring(third + 1), isDirectory, size, modifiedTime);
    }

    @Override
    public void extract(File target, String path) {
        XboxSaveManager$NativeBridge.INSTANCE.nativeExport(this.handle, path, target.getAbsolutePath());
    }

    @Override
    public void remove(String path) {
        XboxSaveManager$NativeBridge.INSTANCE.nativeRemove(this.handle, path);
    }

    @Override
    public byte[] readBytes(String path) {
        return XboxSaveManager$NativeBridge.INSTANCE.nativeReadFile(this.handle, path);
    }

    @Override
    public long[] getSpace() {
        return XboxSaveManager$NativeBridge.INSTANCE.nativeSpace(this.handle);
    }

    /** Releases the native handle; a second close does nothing. */
    @Override
    public void close() {
        // Read into a local so the bridge gets the live value before the field is cleared.
        long handle = this.handle;
        if (handle != 0L) {
            XboxSaveManager$NativeBridge.INSTANCE.nativeClose(handle);
            this.handle = 0L;
        }
    }
}
