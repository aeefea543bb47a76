/*
 * Serves a drive-like file system from a root folder. Each path is split on '/', empty parts are
 * dropped, and the parts are matched child by child with findChild, so an empty path means the
 * root. importPath builds any missing folders along a path and merges a source tree into the last
 * one, and extract copies out of the tree. listDirectory, readBytes, remove and getSpace read or
 * change the tree in place. Missing paths and failed folder creation or deletion are reported
 * through AppLog.
 */
package unnamed;

import android.os.StatFs;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public final class LocalFileSystem implements FileSystem {
    public final File root;

    public LocalFileSystem(File root) {
        if (root == null) {
            throw new NullPointerException();
        }
        this.root = root;
    }

    @Override
    public void close() {
    }

    /**
     * Returns the matching file or folder, or null as soon as any part has no match. For example,
     * "saves/a" looks up saves in root and then a inside it.
     */
    public File resolve(String path) {
        File file = this.root;
        Iterable<String> parts = StringUtils.split(path, new char[]{'/'}, 6);
        ArrayList<String> segments = new ArrayList<>();
        for (String part : parts) {
            if (part.length() > 0) {
                segments.add(part);
            }
        }
        for (String name : segments) {
            file = findChild(file, name);
            if (file == null) {
                return null;
            }
        }
        return file;
    }

    /**
     * Returns the first listed child whose name matches. Returns null when folder is not a readable
     * directory or no child matches.
     */
    public static File findChild(File folder, String name) {
        File[] children = folder.listFiles();
        if (children != null) {
            for (File child : children) {
                if (StringMatchKt.equalsText(child.getName(), name)) {
                    return child;
                }
            }
            return null;
        }
        return null;
    }

    @Override
    public void importPath(File source, String path) throws IOException {
        File folder = this.root;
        Iterable<String> parts = StringUtils.split(path, new char[]{'/'}, 6);
        ArrayList<String> segments = new ArrayList<>();
        for (String part : parts) {
            if (part.length() > 0) {
                segments.add(part);
            }
        }
        for (String name : segments) {
            File child = findChild(folder, name);
            if (child == null) {
                // A part with no existing match is created under the name as given.
                child = new File(folder, name);
            }
            folder = child;
            // A part that exists as a file, or a folder that cannot be made, stops the import
            // before anything is copied.
            if (!folder.isDirectory() && !folder.mkdir()) {
                AppLog.illegalState("Could not make the folder ".concat(path));
                return;
            }
        }
        copyDirectory(source, folder);
    }

    @Override
    public ArrayList listDirectory(String path, boolean sumFolderSizes) {
        File[] children;
        // Returns null when the path is missing or is not a folder, and an empty list for an
        // unreadable folder.
        File folder = resolve(path);
        ArrayList entries = null;
        if (folder != null) {
            if (!folder.isDirectory()) {
                folder = null;
            }
            if (folder != null) {
                children = folder.listFiles();
                if (children == null) {
                    children = new File[0];
                }
                entries = new ArrayList(children.length);
                for (File file : children) {
                    String name = file.getName();
                    boolean isDirectory = file.isDirectory();
                    long length = 0;
                    if (file.isDirectory()) {
                        // Folders report 0 bytes unless sumFolderSizes is set. In that case every
                        // walked entry that passes the filter adds its length.
                        if (sumFolderSizes) {
                            // Sums the sizes of the filtered entries of a top-down walk
                            FilteringIterator it = new FilteringIterator(new FilteredSequence(
                                    FileUtils.walk(file, FileWalkOrder.TOP_DOWN), new MappingFunction(28), 0));
                            while (it.hasNext()) {
                                length += ((File) it.next()).length();
                            }
                        }
                    } else {
                        length = file.length();
                    }
                    // Each entry records the name, whether it is a folder, the size worked out
                    // above and the modification time.
                    entries.add(new SaveDriveEntry(name, isDirectory, length, file.lastModified()));
                }
            }
        }
        return entries;
    }

    @Override
    public long[] getSpace() {
        StatFs statFs = new StatFs(this.root.getAbsolutePath());
        // Total and available bytes, in that order, for the volume that holds root.
        return new long[]{statFs.getTotalBytes(), statFs.getAvailableBytes()};
    }

    @Override
    public void extract(File target, String path) throws IOException {
        File source = resolve(path);
        if (source != null) {
            if (source.isDirectory()) {
                // A folder is merged into target, which is created first if needed. A file is
                // copied to target and given the source's modification time.
                target.mkdirs();
                copyDirectory(source, target);
                return;
            }
            FileUtils.copyFile(source, target);
            target.setLastModified(source.lastModified());
            return;
        }
        AppLog.illegalState(path.concat(" not found"));
    }

    @Override
    public void remove(String path) {
        // A false result from deleteRecursively is reported as a failure to delete the path.
        File file = resolve(path);
        if (file == null) {
            AppLog.illegalState(path.concat(" not found"));
        } else if (FileUtils.deleteRecursively(file)) {
        } else {
            AppLog.illegalState("Could not delete ".concat(path));
        }
    }

    @Override
    public byte[] readBytes(String path) {
        File file = resolve(path);
        if (file != null) {
            // Only regular files are read; a folder at the path is treated as not found.
            if (!file.isFile()) {
                file = null;
            }
            if (file != null) {
                return FileUtils.readBytes(file);
            }
        }
        AppLog.illegalState(path.concat(" not found"));
        return null;
    }

    /**
     * Merges the tree under source into target, reusing same-named entries, and copies modification
     * times per file.
     */
    public static void copyDirectory(File source, File target) throws IOException {
        File[] children = source.listFiles();
        if (children == null) {
            children = new File[0];
        }
        for (File child : children) {
            String name = child.getName();
            // Destination entries are looked up with findChild, so an existing entry that matches
            // by equalsText is reused instead of a second one being created.
            File existing = findChild(target, name);
            if (child.isDirectory()) {
                if (existing == null) {
                    existing = new File(target, child.getName());
                }
                if (!existing.isDirectory() && !existing.mkdir()) {
                    AppLog.errorPrefixed(existing.getName(), "Could not make the folder ");
                    // A folder that cannot be made stops this level of the merge; the caller's
                    // loop goes on with its next entry.
                    return;
                }
                copyDirectory(child, existing);
            } else {
                // A source whose name is taken by a folder at the destination aborts the whole copy
                // with an IOException.
                if (existing != null && existing.isDirectory()) {
                    throw new IOException(child.getName() + " is a folder on the drive");
                }
                if (existing == null) {
                    existing = new File(target, child.getName());
                }
                FileUtils.copyFile(child, existing);
                // Keeps the source modification time on each copied file.
                existing.setLastModified(child.lastModified());
            }
        }
    }
}
