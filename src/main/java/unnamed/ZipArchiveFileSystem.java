/*
 * Serves a zip file's entries as a read-only file system. The entries map, keyed by absolute path,
 * answers metadata and directory listings without opening the archive. openSource opens zipPath
 * through fileSystem, seeks to the entry's local header and reads the whole entry into an
 * in-memory Buffer. Stored data is copied as is; data with any other method is raw-inflated. Every
 * writing call throws a read-only IOException.
 */
package unnamed;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * Read-only file system over the entries of a zip file, read through fileSystem. An entry's data
 * is read whole and, when deflated (method 8), inflated.
 */
public final class ZipArchiveFileSystem extends BaseFileSystem {
    public final OkioPath zipPath;
    public final BaseFileSystem fileSystem;
    public final LinkedHashMap entries;

    public ZipArchiveFileSystem(OkioPath zipPath, BaseFileSystem fileSystem, LinkedHashMap entries) {
        this.zipPath = zipPath;
        this.fileSystem = fileSystem;
        this.entries = entries;
    }

    private ZipEntryInfo entry(OkioPath path) {
        // Keys in entries are absolute, so a relative path such as "a/b.txt" is resolved against
        // ClassLoaderFileSystem.root and finds the same entry as "/a/b.txt".
        OkioPath key = path.path.startsWith("/") ? path : ClassLoaderFileSystem.root.resolve(path.path);
        return (ZipEntryInfo) entries.get(key);
    }

    @Override
    public FileMetadata findEntry(OkioPath path) {
        ZipEntryInfo entry = entry(path);
        if (entry == null) {
            return null;
        }
        // A directory reports no size, and a file reports its uncompressed size rather than the
        // number of bytes it takes in the archive.
        return new FileMetadata(!entry.isDirectory, entry.isDirectory, entry.isDirectory ? null : Long.valueOf(entry.size), null);
    }

    @Override
    public List list(OkioPath dir) {
        ZipEntryInfo entry = entry(dir);
        if (entry == null || !entry.isDirectory) {
            throw ImageEncoder.sneakyThrow(new IOException("not a directory: " + dir));
        }
        // The children are copied before sorting, so the entry's own list keeps its order;
        // sort(null) uses the natural ordering of the paths.
        ArrayList result = new ArrayList(entry.children);
        result.sort(null);
        return result;
    }

    @Override
    public DataSource openSource(OkioPath path) {
        ZipEntryInfo entry = entry(path);
        if (entry == null || entry.isDirectory) {
            throw ImageEncoder.sneakyThrow(new FileNotFoundException("no such file: " + path));
        }
        // The handle is closed as soon as the entry's bytes are in memory, so the returned Buffer
        // no longer depends on the archive being open.
        try (RandomAccessHandle handle = fileSystem.openHandle(zipPath)) {
            LittleEndianReader reader = new LittleEndianReader(handle.sourceAt(entry.localHeaderOffset));
            int signature = reader.readIntLe();
            // Every local file header has to begin with this signature; any other value means
            // localHeaderOffset does not point at a header.
            if (signature != 67324752) {
                throw new IOException("bad zip: expected " + CommonUtils.toHexString(67324752) + " but was " + CommonUtils.toHexString(signature));
            }
            // Skips the 22 fixed bytes between the signature and the name length: version, flags,
            // method, time, date, CRC and both sizes. The sizes used below come from the central
            // directory entry instead.
            reader.skip(22L);
            // The lengths are unsigned 16-bit values, so the mask keeps a length above 32767 from
            // turning negative.
            int nameSize = reader.readShortLe() & 0xffff;
            int extraSize = reader.readShortLe() & 0xffff;
            // The local header's name and extra field lengths can differ from those in the central
            // directory, so the data offset is derived from this header alone.
            reader.skip(nameSize + (long) extraSize);
            reader.require(entry.compressedSize);
            byte[] compressed = reader.buffer.readBytes(entry.compressedSize);
            Buffer result = new Buffer();
            // Method 0 means stored; every other value, including 8, goes down the inflate branch.
            if (entry.compressionMethod == 0) {
                result.write(compressed, 0, compressed.length);
            } else {
                // nowrap true makes the Inflater read raw deflate data without a zlib header or
                // checksum, which is how zip stores it.
                Inflater inflater = new Inflater(true);
                inflater.setInput(compressed);
                byte[] chunk = new byte[8192];
                while (!inflater.finished()) {
                    int count = inflater.inflate(chunk);
                    // Zero output while the inflater needs more input or a dictionary means no
                    // more data can come, so the loop stops and returns what was inflated so far
                    // instead of spinning.
                    if (count == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                        break;
                    }
                    result.write(chunk, 0, count);
                }
                // end releases the inflater's native memory, which otherwise stays held until
                // finalization.
                inflater.end();
            }
            return result;
        } catch (IOException | DataFormatException e) {
            throw ImageEncoder.sneakyThrow(e);
        }
    }

    @Override
    public RandomAccessHandle openHandle(OkioPath path) {
        throw new UnsupportedOperationException("not implemented yet!");
    }

    /**
     * Passes the IOException through sneakyThrow so that these overrides, which declare no checked
     * exceptions, can still raise it.
     */
    private RuntimeException readOnly() {
        return ImageEncoder.sneakyThrow(new IOException("zip file systems are read-only"));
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
