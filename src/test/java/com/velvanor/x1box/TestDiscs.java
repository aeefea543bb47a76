/*
 * Builds a minimal Xbox disc image in memory and writes it to a file at a chosen partition offset.
 * The image is a 35-sector buffer of 2048-byte sectors, all little-endian. Sector 32 holds the
 * volume descriptor, sector 33 the root directory entry for default.xbe, and sector 34 a bare XBE
 * with the title id and UTF-16LE title in its certificate.
 */
package com.velvanor.x1box;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Makes small Xbox disc images for tests: an XDVDFS volume whose root folder holds default.xbe,
 * with the title id and name in the XBE certificate.
 */
public final class TestDiscs {
    private TestDiscs() {
    }

    /**
     * Writes an Xbox disc image to file and returns it: the game partition starts at
     * partitionStart (0 for an XISO, 0x18300000 for a full disc image, written sparse).
     */
    public static File xiso(File file, String title, int titleId, long partitionStart) throws IOException {
        // 35 sectors cover sectors 0 to 34, the last one used by the XBE.
        ByteBuffer disc = ByteBuffer.allocate(35 * 2048).order(ByteOrder.LITTLE_ENDIAN);
        byte[] magic = "MICROSOFT*XBOX*MEDIA".getBytes(StandardCharsets.US_ASCII);
        // 0x10000 is 32 * 2048, the start of sector 32, where the magic opens the volume
        // descriptor.
        disc.position(0x10000).put(magic);
        // Offset 20 holds the root directory's sector (33) and offset 24 its size (2048 bytes).
        disc.putInt(0x10000 + 20, 33).putInt(0x10000 + 24, 2048);
        // The magic is repeated at offset 2028, so it ends exactly at the sector's end: 2028 + 20
        // = 2048.
        disc.position(0x10000 + 2028).put(magic);
        int entry = 33 * 2048;
        byte[] name = "default.xbe".getBytes(StandardCharsets.US_ASCII);
        // In the entry, offset 4 holds the file's sector (34), offset 8 its size (2048), offset 13
        // the name length, and offset 14 onward the name.
        disc.putInt(entry + 4, 34).putInt(entry + 8, 2048).put(entry + 13, (byte) name.length);
        disc.position(entry + 14).put(name);
        int xbe = 34 * 2048;
        disc.position(xbe).put("XBEH".getBytes(StandardCharsets.US_ASCII));
        // The base address is 0x10000 and the certificate address is 0x10000 + 0x180, so the
        // certificate sits 0x180 bytes into the XBE, where the next two lines write.
        disc.putInt(xbe + 0x104, 0x10000).putInt(xbe + 0x108, 0x200).putInt(xbe + 0x118, 0x10000 + 0x180);
        // The title id is at certificate offset 8 and the title string at offset 12.
        disc.putInt(xbe + 0x180 + 8, titleId);
        disc.position(xbe + 0x180 + 12).put(title.getBytes(StandardCharsets.UTF_16LE));
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            // Setting the length first and writing only the buffer leaves everything before
            // partitionStart as a sparse gap, so a full-disc offset costs no real disk space.
            out.setLength(partitionStart + disc.capacity());
            out.seek(partitionStart);
            out.write(disc.array());
        }
        return file;
    }
}
