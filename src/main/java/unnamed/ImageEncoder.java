/*
 * Implements BaseFileSystem's operations on java.io.File and its streams, wrapping the opened
 * streams in StreamSink, StreamSource and RandomAccessHandle. When File reports false or a stream
 * constructor throws, the method raises an IOException through sneakyThrow. Callers therefore get
 * the checked exception even though none of the overrides declares it.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The device's own file system, through java.io.File. Failures are thrown as IOException.
 */
public class ImageEncoder extends BaseFileSystem {
    @Override
    public Sink appendOutput(OkioPath path) {
        try {
            return new StreamSink(new FileOutputStream(path.toFile(), true));
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public void move(OkioPath source, OkioPath target) {
        if (!source.toFile().renameTo(target.toFile())) {
            throw sneakyThrow(new IOException("failed to move " + source + " to " + target));
        }
    }

    @Override
    public void createDirectory(OkioPath path) {
        // mkdir creates only the last path element. On failure the message says "already exists"
        // if something is at the path, and otherwise reports a plain failure, such as a missing
        // parent.
        if (!path.toFile().mkdir()) {
            throw sneakyThrow(new IOException(path.toFile().exists() ? path + " already exists." : "failed to create directory: " + path));
        }
    }

    @Override
    public Sink openOutput(OkioPath path) {
        try {
            return new StreamSink(new FileOutputStream(path.toFile()));
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public void deleteImpl(OkioPath path) {
        File file = path.toFile();
        // A false delete is an error only while the file still exists, so deleting a missing path
        // succeeds quietly.
        if (!file.delete() && file.exists()) {
            throw sneakyThrow(new IOException("failed to delete " + path));
        }
    }

    @Override
    public List list(OkioPath dir) {
        // File.list returns null for a non-directory or on an I/O error; the message tells a
        // missing path apart from one that exists but could not be listed.
        String[] names = dir.toFile().list();
        if (names == null) {
            throw sneakyThrow(new IOException(dir.toFile().exists() ? "failed to list " + dir : "no such file: " + dir));
        }
        // File.list gives no order, so the names are sorted to make the listing the same on every
        // call.
        Arrays.sort(names);
        ArrayList result = new ArrayList(names.length);
        for (String name : names) {
            result.add(dir.resolve(name));
        }
        return result;
    }

    @Override
    public FileMetadata findEntry(OkioPath path) {
        File file = path.toFile();
        boolean isFile = file.isFile();
        boolean isDirectory = file.isDirectory();
        // Only a path that is neither file nor directory and does not exist yields null. Size is
        // given just for regular files, and a lastModified of 0 becomes null.
        if (!isFile && !isDirectory && !file.exists()) {
            return null;
        }
        return new FileMetadata(isFile, isDirectory, isFile ? Long.valueOf(file.length()) : null, file.lastModified() != 0 ? Long.valueOf(file.lastModified()) : null);
    }

    @Override
    public RandomAccessHandle openHandle(OkioPath path) {
        try {
            return new RandomAccessHandle(new RandomAccessFile(path.toFile(), "r"));
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public DataSource openSource(OkioPath path) {
        try {
            return new StreamSource(new FileInputStream(path.toFile()));
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public String toString() {
        return "JvmSystemFileSystem";
    }

    /**
     * Throws any throwable without declaring it, because the cast to T is erased at run time. The
     * RuntimeException return type only lets callers write throw sneakyThrow(e), so the compiler
     * sees that path end.
     */
    @SuppressWarnings("unchecked")
    static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
