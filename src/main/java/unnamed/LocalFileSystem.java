package unnamed;

import android.os.StatFs;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * FileSystem rooted at a local folder; every path is '/'-separated and relative to root.
 */
public final class LocalFileSystem implements FileSystem {
    public final File root;

    /**
     * Rejects a null root at construction instead of at first use.
     */
    public LocalFileSystem(File file) {
        if (file == null) {
            throw new NullPointerException();
        }
        this.root = file;
    }

    @Override
    public void close() {
    }

    /**
     * Empty segments are dropped, so "/a//b/" resolves like "a/b", and an empty path returns root.
     * Returns null as soon as any segment has no match.
     */
    public File resolve(String str) {
        File file = this.root;
        Iterable<String> parts = StringUtils.split(str, new char[]{'/'}, 6);
        ArrayList<String> arrayList = new ArrayList<>();
        for (String str2 : parts) {
            if (str2.length() > 0) {
                arrayList.add(str2);
            }
        }
        for (String name : arrayList) {
            file = findChild(file, name);
            if (file == null) {
                return null;
            }
        }
        return file;
    }

    /**
     * Returns the first listed child whose name matches. Returns null when file is not a readable
     * directory or no child matches.
     */
    public static File findChild(File file, String str) {
        File[] listFiles = file.listFiles();
        if (listFiles != null) {
            for (File file2 : listFiles) {
                if (StringMatchKt.equalsText(file2.getName(), str)) {
                    return file2;
                }
            }
            return null;
        }
        return null;
    }

    @Override
    public void importPath(File file, String str) throws IOException {
        File file2 = this.root;
        Iterable<String> parts = StringUtils.split(str, new char[]{'/'}, 6);
        ArrayList<String> arrayList = new ArrayList<>();
        for (String str2 : parts) {
            if (str2.length() > 0) {
                arrayList.add(str2);
            }
        }
        for (String name : arrayList) {
            File findChild = findChild(file2, name);
            if (findChild == null) {
                findChild = new File(file2, name);
            }
            file2 = findChild;
            // Stops with a log entry and copies nothing when a segment exists as a non-folder or
            // cannot be created.
            if (!file2.isDirectory() && !file2.mkdir()) {
                AppLog.illegalState("Could not make the folder ".concat(str));
                return;
            }
        }
        copyDirectory(file, file2);
    }

    @Override
    public ArrayList listDirectory(String str, boolean z) {
        File[] listFiles;
        File resolve = resolve(str);
        ArrayList arrayList = null;
        if (resolve != null) {
            if (!resolve.isDirectory()) {
                resolve = null;
            }
            if (resolve != null) {
                listFiles = resolve.listFiles();
                if (listFiles == null) {
                    listFiles = new File[0];
                }
                arrayList = new ArrayList(listFiles.length);
                for (File file : listFiles) {
                    String name = file.getName();
                    boolean isDirectory = file.isDirectory();
                    long length = 0;
                    if (file.isDirectory()) {
                        if (z) {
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
                    arrayList.add(new FileEntry2(name, isDirectory, length, file.lastModified()));
                }
            }
        }
        return arrayList;
    }

    @Override
    public long[] getSpace() {
        StatFs statFs = new StatFs(this.root.getAbsolutePath());
        return new long[]{statFs.getTotalBytes(), statFs.getAvailableBytes()};
    }

    @Override
    public void extract(File file, String str) throws IOException {
        File resolve = resolve(str);
        if (resolve != null) {
            if (resolve.isDirectory()) {
                file.mkdirs();
                copyDirectory(resolve, file);
                return;
            }
            FileUtils.copyFile(resolve, file);
            file.setLastModified(resolve.lastModified());
            return;
        }
        AppLog.illegalState(str.concat(" not found"));
    }

    @Override
    public void remove(String str) {
        File resolve = resolve(str);
        if (resolve == null) {
            AppLog.illegalState(str.concat(" not found"));
        } else if (FileUtils.deleteRecursively(resolve)) {
        } else {
            AppLog.illegalState("Could not delete ".concat(str));
        }
    }

    @Override
    public byte[] readBytes(String str) {
        File resolve = resolve(str);
        if (resolve != null) {
            if (!resolve.isFile()) {
                resolve = null;
            }
            if (resolve != null) {
                return FileUtils.readBytes(resolve);
            }
        }
        AppLog.illegalState(str.concat(" not found"));
        return null;
    }

    /**
     * Merges the tree under file into file2, reusing same-named entries, and copies modification
     * times per file.
     */
    public static void copyDirectory(File file, File file2) throws IOException {
        File[] listFiles = file.listFiles();
        if (listFiles == null) {
            listFiles = new File[0];
        }
        for (File file3 : listFiles) {
            String name = file3.getName();
            File findChild = findChild(file2, name);
            if (file3.isDirectory()) {
                if (findChild == null) {
                    findChild = new File(file2, file3.getName());
                }
                // A folder that cannot be made is logged and the remaining siblings at this level
                // are skipped.
                if (!findChild.isDirectory() && !findChild.mkdir()) {
                    AppLog.errorPrefixed(findChild.getName(), "Could not make the folder ");
                    return;
                }
                copyDirectory(file3, findChild);
            } else {
                // A file whose name is taken by a folder at the destination aborts the whole copy
                // with an IOException.
                if (findChild != null && findChild.isDirectory()) {
                    throw new IOException(file3.getName() + " is a folder on the drive");
                }
                if (findChild == null) {
                    findChild = new File(file2, file3.getName());
                }
                FileUtils.copyFile(file3, findChild);
                findChild.setLastModified(file3.lastModified());
            }
        }
    }
}
