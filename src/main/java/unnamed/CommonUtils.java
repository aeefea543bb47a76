/*
 * Parses zip central directory records and indexes them as a tree of paths. readEntry consumes
 * exactly one central directory file header from a LittleEndianReader, leaving the reader at the
 * start of the next record, and yields a ZipEntryInfo whose path is resolved against
 * ClassLoaderFileSystem.root. buildEntryMap takes the list of those entries and keys them by path
 * in insertion order. It links each entry to its parent directory, creating directory entries with
 * offset -1 where the archive has no record of its own. readEntry therefore runs once per record
 * before buildEntryMap sees the list.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Zip reading helpers.
 */
public final class CommonUtils {
    private CommonUtils() {
    }

    /** "0x" and the value in hexadecimal, e.g. 0x6054b50. */
    public static String toHexString(int value) {
        return "0x" + Integer.toHexString(value);
    }

    /**
     * Reads one central directory file header. Encrypted entries are rejected. Sizes and offset
     * stored as 0xffffffff are read from the zip64 extra field.
     */
    public static ZipEntryInfo readEntry(LittleEndianReader reader) throws IOException {
        int signature = reader.readIntLe();
        if (signature != 0x02014b50) {
            throw new IOException("bad zip: expected " + toHexString(0x02014b50) + " but was " + toHexString(signature));
        }
        // Skips the two 2-byte version fields of the header.
        reader.skip(4L);
        int flags = reader.readShortLe() & 0xffff;
        // Bit 0 of the general purpose flags marks an encrypted entry.
        if ((flags & 1) != 0) {
            throw new IOException("unsupported zip: general purpose bit flag=" + toHexString(flags));
        }
        int compressionMethod = reader.readShortLe() & 0xffff;
        // Skips the 2-byte modification time and date.
        reader.skip(4L);
        // Masking keeps the 32-bit fields unsigned, so a stored 0xffffffff becomes 4294967295
        // rather than -1, which is the value the zip64 checks below compare against.
        long crc = reader.readIntLe() & 0xffffffffL;
        long compressedSize = reader.readIntLe() & 0xffffffffL;
        long size = reader.readIntLe() & 0xffffffffL;
        int nameSize = reader.readShortLe() & 0xffff;
        int extraSize = reader.readShortLe() & 0xffff;
        int commentSize = reader.readShortLe() & 0xffff;
        // Skips the disk number, internal attributes and external attributes (2 + 2 + 4 bytes).
        reader.skip(8L);
        long offset = reader.readIntLe() & 0xffffffffL;
        String name = reader.readText(nameSize);
        if (name.indexOf('\0') != -1) {
            throw new IOException("bad zip: filename contains 0x00");
        }
        // remaining counts the unread bytes of the extra field; each record costs a 4-byte header
        // plus its data.
        long remaining = extraSize;
        while (remaining >= 4) {
            int headerId = reader.readShortLe() & 0xffff;
            int dataSize = reader.readShortLe() & 0xffff;
            remaining -= 4 + dataSize;
            // Header id 1 is the zip64 extra field. Its 8-byte values appear only for fields that
            // held 0xffffffff, in the order size, compressed size, offset, which is why each read
            // is guarded.
            if (headerId == 1) {
                long left = dataSize;
                if (size == 0xffffffffL && left >= 8) {
                    size = reader.readLongLe();
                    left -= 8;
                }
                if (compressedSize == 0xffffffffL && left >= 8) {
                    compressedSize = reader.readLongLe();
                    left -= 8;
                }
                if (offset == 0xffffffffL && left >= 8) {
                    offset = reader.readLongLe();
                    left -= 8;
                }
                // Skips whatever the zip64 record holds beyond the values read, such as a disk
                // number.
                reader.skip(left);
            } else {
                reader.skip(dataSize);
            }
        }
        // A tail of fewer than 4 bytes cannot hold a record header and is skipped.
        if (remaining > 0) {
            reader.skip(remaining);
        }
        reader.skip(commentSize);
        // A trailing slash marks a directory; it is stripped so that "a/b/" resolves to the same
        // path as the parent link of "a/b/c.txt".
        OkioPath path = ClassLoaderFileSystem.root.resolve(name.endsWith("/") ? name.substring(0, name.length() - 1) : name);
        return new ZipEntryInfo(path, name.endsWith("/"), crc, compressedSize, size, compressionMethod, offset);
    }

    /**
     * Maps each entry's path to the entry, adding the directories that hold entries without a
     * record of their own, and fills every directory's children.
     */
    public static LinkedHashMap buildEntryMap(ArrayList entries) {
        LinkedHashMap<OkioPath, ZipEntryInfo> map = new LinkedHashMap<>();
        OkioPath root = ClassLoaderFileSystem.root;
        // The root is seeded first so every upward walk ends at an entry already in the map.
        map.put(root, new ZipEntryInfo(root, true, 0, 0, 0, 0, -1));
        for (Object item : entries) {
            ZipEntryInfo entry = (ZipEntryInfo) item;
            // When a path is already present, the first entry wins and the later one is skipped
            // without being linked. This includes a real "a/" record that comes after a directory
            // "a" created for an earlier child.
            if (map.putIfAbsent(entry.path, entry) != null) {
                continue;
            }
            ZipEntryInfo child = entry;
            // Walks upward until a parent already in the map is found, since its ancestors are
            // already linked. For a lone "a/b/c.txt" it creates "a/b" and links c.txt, then
            // creates "a" and links "a/b", then links "a" to the root.
            while (true) {
                OkioPath parentPath = child.path.parent();
                if (parentPath == null) {
                    break;
                }
                ZipEntryInfo parent = map.get(parentPath);
                if (parent != null) {
                    parent.children.add(child.path);
                    break;
                }
                parent = new ZipEntryInfo(parentPath, true, 0, 0, 0, 0, -1);
                map.put(parentPath, parent);
                parent.children.add(child.path);
                child = parent;
            }
        }
        return map;
    }
}
