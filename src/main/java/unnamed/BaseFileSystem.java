/*
 * Abstract file-system API whose static initializer picks the process-wide INSTANCE once, when the
 * class loads. Subclasses supply the abstract operations. delete, exists and requireEntry are
 * final wrappers that reject a null path before calling deleteImpl or findEntry. The initializer
 * also converts the temp directory to a path and builds a class-loader file system, keeping
 * neither.
 */
package unnamed;

import java.util.List;
import java.util.Objects;

public abstract class BaseFileSystem {

    /**
     * Declared as ImageEncoder, so NioSystemFileSystem must be an ImageEncoder subtype for the
     * assignment below to compile.
     */
    public static final ImageEncoder INSTANCE;

    public BaseFileSystem() {}

    static {
        ImageEncoder fileSystem;
        // Uses NioSystemFileSystem when java.nio.file exists at runtime, and the ImageEncoder fallback
        // otherwise.
        try {
            Class.forName("java.nio.file.Files");
            fileSystem = new NioSystemFileSystem();
        } catch (ClassNotFoundException e) {
            fileSystem = new ImageEncoder();
        }
        INSTANCE = fileSystem;
        String tmpDir = System.getProperty("java.io.tmpdir");
        // A missing java.io.tmpdir throws here, which fails class initialization and every later
        // use of INSTANCE.
        tmpDir.getClass();
        // The converted path is discarded.
        PathFactory.toPath(tmpDir);
        ClassLoader classLoader = ClassLoaderFileSystem.class.getClassLoader();
        // A null class loader throws here, which fails class initialization.
        Objects.requireNonNull(classLoader);
        // The new instance is not stored anywhere.
        new ClassLoaderFileSystem(classLoader);
    }

    public abstract Sink appendOutput(OkioPath path);

    public abstract void move(OkioPath source, OkioPath target);

    public abstract void createDirectory(OkioPath path);

    public abstract Sink openOutput(OkioPath path);

    public abstract void deleteImpl(OkioPath path);

    public final void delete(OkioPath path) {
        // Null paths throw here, before reaching deleteImpl.
        path.getClass();
        deleteImpl(path);
    }

    public final boolean exists(OkioPath path) {
        // After the null check, any non-null metadata counts as present.
        path.getClass();
        return findEntry(path) != null;
    }

    public abstract List list(OkioPath path);

    public abstract FileMetadata findEntry(OkioPath path);

    public abstract RandomAccessHandle openHandle(OkioPath path);

    public abstract DataSource openSource(OkioPath path);

    /**
     * A missing entry is reported through AppLog together with the path. Null is returned only if
     * that call returns normally.
     */
    public final FileMetadata requireEntry(OkioPath path) {
        path.getClass();
        FileMetadata entry = findEntry(path);
        if (entry != null) {
            return entry;
        }
        AppLog.errorPrefixed(path, "no such file: ");
        return null;
    }
}
