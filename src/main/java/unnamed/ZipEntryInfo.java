/*
 * Holds one central directory entry of a zip file and the paths found directly inside it.
 * ZipArchiveFileSystem looks entries up by path and reads their data from localHeaderOffset.
 */
package unnamed;

import java.util.ArrayList;

/**
 * One entry of a zip file's central directory: its path inside the archive, whether it is a
 * directory, its CRC, sizes, compression method (0 stored, 8 deflated) and where its local
 * header starts. children lists the paths directly inside a directory.
 */
public final class ZipEntryInfo {
    public final OkioPath path;
    public final boolean isDirectory;
    public final long crc;
    /**
     * The number of bytes read from the archive for this entry, before any inflating.
     */
    public final long compressedSize;
    /**
     * The length after inflating; findEntry reports this value for files.
     */
    public final long size;
    public final int compressionMethod;
    public final long localHeaderOffset;
    /**
     * Empty at construction and filled afterwards; list copies it before sorting, so its order is
     * left as it was filled.
     */
    public final ArrayList<OkioPath> children = new ArrayList<>();

    public ZipEntryInfo(OkioPath path, boolean isDirectory, long crc, long compressedSize, long size, int compressionMethod, long localHeaderOffset) {
        this.path = path;
        this.isDirectory = isDirectory;
        this.crc = crc;
        this.compressedSize = compressedSize;
        this.size = size;
        this.compressionMethod = compressionMethod;
        this.localHeaderOffset = localHeaderOffset;
    }
}
