/*
 * Presents a class loader's resources as a read-only file system by searching a lazily built list
 * of roots, each a Pair of a backing file system and a base path. Lookups and handles try the
 * roots in order and take the first root that has the path, while listings merge the entries of
 * every root. openSource skips the roots and reads through the class loader directly. Every write
 * operation throws an IOException.
 */
package unnamed;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Read-only file system of a class loader's resources. Its roots (directories and jar files of
 * the class path, each as a file system plus base path) are found on first use. Other name: l90.
 */
public final class ClassLoaderFileSystem extends BaseFileSystem {
    /**
     * The base for the paths that list returns, so listed entries appear under "/" whichever root
     * they came from.
     */
    public static final OkioPath root = new OkioPath("/");

    public final ClassLoader classLoader;
    public final BaseFileSystem systemFileSystem;
    public final Lazy roots;

    public ClassLoaderFileSystem(ClassLoader classLoader) {
        this.classLoader = classLoader;
        this.systemFileSystem = BaseFileSystem.INSTANCE;
        // The roots are computed on the first getValue, not at construction.
        this.roots = new LazyValue(new ValueSupplier(2, this));
    }

    /**
     * Strips every leading slash so the path resolves relative to each root's base; "/a/b" and
     * "a/b" both give "a/b".
     */
    private static String relative(OkioPath path) {
        String text = path.path;
        while (text.startsWith("/")) {
            text = text.substring(1);
        }
        return text;
    }

    private List rootList() {
        return (List) roots.getValue();
    }

    @Override
    public FileMetadata findEntry(OkioPath path) {
        String rel = relative(path);
        // Roots are tried in list order, so an earlier root shadows the same path in a later one.
        for (Object item : rootList()) {
            Pair pair = (Pair) item;
            FileMetadata entry = ((BaseFileSystem) pair.first).findEntry(((OkioPath) pair.second).resolve(rel));
            if (entry != null) {
                return entry;
            }
        }
        return null;
    }

    @Override
    public List list(OkioPath dir) {
        String rel = relative(dir);
        // The LinkedHashSet drops names found in several roots while keeping the order they were
        // first seen.
        LinkedHashSet result = new LinkedHashSet();
        boolean found = false;
        for (Object item : rootList()) {
            Pair pair = (Pair) item;
            OkioPath base = (OkioPath) pair.second;
            try {
                for (Object child : ((BaseFileSystem) pair.first).list(base.resolve(rel))) {
                    // Only the child's last name segment is kept and rebased under root, so
                    // base/x/y in any root is listed as /x/y.
                    result.add(root.resolve(rel).resolve(((OkioPath) child).name()));
                }
                // Set whenever a root lists the directory without throwing, even when the
                // directory is empty.
                found = true;
            } catch (Exception e) {
                // Not a directory in this root.
            }
        }
        // Fails only when no root had the directory; an empty directory in a single root gives an
        // empty list.
        if (!found) {
            throw ImageEncoder.sneakyThrow(new FileNotFoundException("file not found: " + dir));
        }
        return new ArrayList(result);
    }

    @Override
    public RandomAccessHandle openHandle(OkioPath path) {
        String rel = relative(path);
        for (Object item : rootList()) {
            Pair pair = (Pair) item;
            BaseFileSystem system = (BaseFileSystem) pair.first;
            OkioPath target = ((OkioPath) pair.second).resolve(rel);
            // Checks existence first, so a root that lacks the path is skipped instead of
            // throwing.
            if (system.exists(target)) {
                return system.openHandle(target);
            }
        }
        throw ImageEncoder.sneakyThrow(new FileNotFoundException("file not found: " + path));
    }

    @Override
    public DataSource openSource(OkioPath path) {
        // Reads through the class loader rather than the roots; a null stream means the resource
        // is absent.
        InputStream stream = classLoader.getResourceAsStream(relative(path));
        if (stream == null) {
            throw ImageEncoder.sneakyThrow(new FileNotFoundException("file not found: " + path));
        }
        return new StreamSource(stream);
    }

    private RuntimeException readOnly() {
        // Returns the exception so that each writer can use throw readOnly(), which lets the
        // compiler see that the method ends there.
        return ImageEncoder.sneakyThrow(new IOException(this + " is read-only"));
    }

    @Override
    public Sink appendOutput(OkioPath path) {
        throw readOnly();
    }

    @Override
    public void move(OkioPath source, OkioPath target) {
        throw readOnly();
    }

    @Override
    public void createDirectory(OkioPath path) {
        throw readOnly();
    }

    @Override
    public Sink openOutput(OkioPath path) {
        throw readOnly();
    }

    @Override
    public void deleteImpl(OkioPath path) {
        throw readOnly();
    }
}
