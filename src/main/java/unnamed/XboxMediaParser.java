package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.velvanor.x1box.ChdNative;

import java.io.FileInputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.HashSet;

public abstract class XboxMediaParser {

    public static final byte[] xboxMediaMagic = "MICROSOFT*XBOX*MEDIA".getBytes(Charsets.US_ASCII);

    // Image offsets at which a volume descriptor is looked for
    public static final long[] xisoOffsets = { 0, 0x18300000L, 0xfd90000L, 0x2080000L };

    public static final byte[] xtimageMagic = "$$XTIMAGE\u0000".getBytes(Charsets.US_ASCII);

    public static int packArgb(int a, int r, int g, int b) {
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    public static Bitmap decodeTexture(byte[] buf) {
        if (buf.length < 28) return null;
        // "XPR0" header
        if (readUint32LE(0, buf) != 0x30525058L) return null;
        var dataOffset = readUint32LE(8, buf);
        var dataEnd = dataOffset + readUint32LE(16, buf);
        var typeAndSize = readUint32LE(24, buf);
        var texFormat = (int) ((typeAndSize >> 8) & 0xFF);
        var widthLog2 = (int) ((typeAndSize >> 20) & 0xF);
        var heightLog2 = (int) ((typeAndSize >> 24) & 0xF);
        if (widthLog2 > 10 || heightLog2 > 10 || dataEnd > buf.length) return null;
        var w = (1 << widthLog2);
        var h = (1 << heightLog2);
        var dataStart = (int) dataOffset;
        var pixels = new int[w * h];
        switch (texFormat) {
            // Block-compressed formats made of 4x4 texel blocks
            case 0x0C:
            case 0x0E:
            case 0x0F:
                if (w < 4 || h < 4) return null;
                var isDxt1 = texFormat == 0x0C;
                var blockSize = isDxt1 ? 8 : 16;
                if (buf.length - dataStart < ((w / 4) * (h / 4) * blockSize)) return null;
                var pos = dataStart;
                var rows = RangeUtils.step(RangeUtils.until(0, h), 4);
                var row = rows.first;
                var lastRow = rows.last;
                var rowStep = rows.step;
                if (rowStep > 0 && row <= lastRow || rowStep < 0 && lastRow <= row) {
                    while (true) {
                        var cols = RangeUtils.step(RangeUtils.until(0, w), 4);
                        var col = cols.first;
                        var lastCol = cols.last;
                        var colStep = cols.step;
                        if (colStep > 0 && col <= lastCol || colStep < 0 && lastCol <= col) {
                            while (true) {
                                var outBase = row * w + col;
                                var colorBase = pos + (isDxt1 ? 0 : 8);
                                var c0 = readUint16LE(colorBase, buf);
                                var c1 = readUint16LE(colorBase + 2, buf);
                                var c0Argb = rgb565ToArgb(c0);
                                var c1Argb = rgb565ToArgb(c1);
                                var hasAlpha = isDxt1 && c0 <= c1;
                                var mixed = new int[6];
                                for (int i = 0; i < 3; i++) {
                                    var shift = 16 - i * 8;
                                    var ch0 = (c0Argb >> shift) & 0xFF;
                                    var ch1 = (c1Argb >> shift) & 0xFF;
                                    if (hasAlpha) {
                                        mixed[i] = (ch0 + ch1) / 2;
                                        mixed[i + 3] = 0;
                                    } else {
                                        mixed[i] = (ch0 * 2 + ch1) / 3;
                                        mixed[i + 3] = (ch1 * 2 + ch0) / 3;
                                    }
                                }
                                var colors = new int[]{
                                        c0Argb,
                                        c1Argb,
                                        packArgb(255, mixed[0], mixed[1], mixed[2]),
                                        packArgb(hasAlpha ? 0 : 255, mixed[3], mixed[4], mixed[5])
                                };
                                var indices = readUint32LE(colorBase + 4, buf);
                                for (int by = 0; by < 4; by++) {
                                    for (int bx = 0; bx < 4; bx++) {
                                        var idx = (int) ((indices >> ((by * 4 + bx) * 2)) & 3);
                                        pixels[outBase + by * w + bx] = colors[idx];
                                    }
                                }
                                if (!isDxt1) {
                                    var useAlpha4 = texFormat != 0x0F;
                                    int[] alphaTable;
                                    if (useAlpha4) {
                                        alphaTable = new int[16];
                                        var aBits = readUint32LE(pos, buf) | (readUint32LE(pos + 4, buf) << 32);
                                        for (int bi = 0; bi < 16; bi++) {
                                            var nib = (int) ((aBits >>> (bi * 4)) & 0xF);
                                            alphaTable[bi] = nib * 17;
                                        }
                                    } else {
                                        var lookup = new int[8];
                                        var alpha0 = buf[pos] & 0xFF;
                                        var alpha1 = buf[pos + 1] & 0xFF;
                                        lookup[0] = alpha0;
                                        lookup[1] = alpha1;
                                        if (alpha0 > alpha1) {
                                            for (int i = 1; i < 7; i++) {
                                                lookup[i + 1] = (alpha0 * (7 - i) + alpha1 * i) / 7;
                                            }
                                        } else {
                                            for (int i = 1; i < 5; i++) {
                                                lookup[i + 1] = (alpha0 * (5 - i) + alpha1 * i) / 5;
                                            }
                                            lookup[6] = 0;
                                            lookup[7] = 255;
                                        }
                                        var aBits = 0L;
                                        for (int i = 0; i < 6; i++) {
                                            aBits |= ((long) (buf[pos + 2 + i] & 0xFF)) << (8 * i);
                                        }
                                        var mappedAlpha = new int[16];
                                        for (int i = 0; i < 16; i++) {
                                            mappedAlpha[i] = lookup[(int) ((aBits >> (i * 3)) & 7)];
                                        }
                                        alphaTable = mappedAlpha;
                                    }
                                    for (int bi = 0; bi < 16; bi++) {
                                        var outIdx = outBase + (bi / 4) * w + (bi % 4);
                                        pixels[outIdx] = pixels[outIdx] & 0x00FFFFFF | (alphaTable[bi] << 24);
                                    }
                                }
                                pos += blockSize;
                                if (col == lastCol) break;
                                col += colStep;
                            }
                        }
                        if (row == lastRow) break;
                        row += rowStep;
                    }
                }
                break;
            // Uncompressed 32-bit formats; 6 and 7 are stored swizzled
            case 6:
            case 7:
            case 0x12:
            case 0x1E:
                if ((buf.length - dataStart) < (w * h * 4)) return null;
                var isSwizzled = texFormat == 6 || texFormat == 7;
                var forceA = texFormat == 7 || texFormat == 0x1E;
                for (int y = 0; y < h; y++) {
                    for (int x = 0; x < w; x++) {
                        int texelIndex;
                        if (isSwizzled) {
                            // Interleave the bits of x and y
                            var swizzled = 0;
                            var bit = 1;
                            for (int mask = 1; mask < w || mask < h; mask <<= 1) {
                                if (mask < w) {
                                    if ((x & mask) != 0) swizzled |= bit;
                                    bit <<= 1;
                                }
                                if (mask < h) {
                                    if ((y & mask) != 0) swizzled |= bit;
                                    bit <<= 1;
                                }
                            }
                            texelIndex = swizzled;
                        } else {
                            texelIndex = y * w + x;
                        }
                        var colorVal = (int) readUint32LE(dataStart + texelIndex * 4, buf);
                        var alphaMask = forceA ? 0xFF000000 : 0;
                        colorVal |= alphaMask;
                        pixels[y * w + x] = colorVal;
                    }
                }
                break;
            default:
                return null;
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }

    public static Pair findDirectoryEntry(byte[] buf, String filename) {
        ArrayDeque workQueue = new ArrayDeque();
        HashSet visitedOffset = new HashSet<>();
        workQueue.addLast(0);
        while (!workQueue.isEmpty()) {
            var entryIndex = ((Number) workQueue.removeLast()).intValue();
            var entryOffset = entryIndex * 4;
            if (visitedOffset.add(entryOffset)) {
                var headerEnd = entryOffset + 14;
                if (headerEnd > buf.length) continue;
                var leftEntry = readUint16LE(entryOffset, buf);
                var rightEntry = readUint16LE(entryOffset + 2, buf);
                if (leftEntry == 65535) continue;
                var nameLength = buf[entryOffset + 13] & 0xFF;
                if (headerEnd + nameLength > buf.length) continue;
                var parsedName = new String(buf, entryOffset + 14, nameLength, Charsets.UTF_8);
                if (parsedName.equalsIgnoreCase(filename)) {
                    Long sector = readUint32LE(entryOffset + 4, buf);
                    Long size = readUint32LE(entryOffset + 8, buf);
                    return new Pair(sector, size);
                }
                if (leftEntry != 0) {
                    workQueue.addLast(leftEntry);
                }
                if (rightEntry != 0) {
                    workQueue.addLast(rightEntry);
                }
            }
        }
        return null;
    }

    public static final Integer rangeOffset(long baseOffset, long baseLength, long wantedOffset, long wantedSize) {
        long localOffset = wantedOffset - baseOffset;
        if (localOffset < 0 || (localOffset > baseLength)) return null;
        if (baseLength - localOffset < wantedSize) return null;
        return Integer.valueOf((int) localOffset);
    }

    public static byte[] readExactly(FileChannel channel, long position, int size) {
        try {
            if (position < 0) return null;
            if (size < 0) return null;
            byte[] bytes = new byte[size];
            ByteBuffer byteBuffer = ByteBuffer.wrap(bytes);
            while (byteBuffer.hasRemaining()) {
                int bytesRead = channel.read(byteBuffer, position + byteBuffer.position());
                if (bytesRead <= 0)
                    return null;
            }
            return bytes;
        } catch (Throwable readError) {
            throw sneakyThrow(readError);
        }
    }

    public static int rgb565ToArgb(int pixel) {
        var red = (pixel >> 11) & 0x1F;
        var green = (pixel >> 5) & 0x3F;
        var blue = pixel & 0x1F;
        return packArgb(255, (red << 3) | (red >> 2), (green << 2) | (green >> 4), (blue << 3) | (blue >> 2));
    }

    public static Pair readVolumeDescriptor(BinaryOperation readAt) {
        for (var imageOffset : xisoOffsets) {
            var data = (byte[]) readAt.apply(0x10000L + imageOffset, 2048);
            if (data != null && matchesAt(data, 0, xboxMediaMagic) && matchesAt(data, 2028, xboxMediaMagic)) {
                var rootDirSector = readUint32LE(20, data);
                var size = readUint32LE(24, data);
                if (size <= 0 || size > (1024 * 1024)) return null;
                var blob = (byte[]) readAt.apply(rootDirSector * 2048L + imageOffset, (int) size);
                if (blob != null) {
                    return new Pair(imageOffset, blob);
                }
                return null;
            }
        }
        return null;
    }

    public static boolean matchesAt(byte[] buf, int offset, byte[] pattern) {
        if (offset < 0) return false;
        if (buf.length - offset < pattern.length) return false;
        for (int i = 0; i < pattern.length; i++) {
            if (buf[i + offset] != pattern[i]) return false;
        }
        return true;
    }

    public static int readUint16LE(int offset, byte[] buf) {
        var low = buf[offset] & 0xFF;
        var high = buf[offset + 1] & 0xFF;
        return (high << 8) | low;
    }

    public static long readUint32LE(int offset, byte[] buf) {
        var low = readUint16LE(offset, buf);
        var high = readUint16LE(offset + 2, buf);
        return ((long) high << 16) | (long) low;
    }

    public static Object openImageSource(Context context, Uri uri, Callback open) {
        ParcelFileDescriptor pfd;
        try {
            pfd = context.getContentResolver().openFileDescriptor(uri, "r");
            if (pfd == null) return null;
        } catch (Exception openError) {
            return null;
        }
        try (var pfdCopy = pfd; var input = new FileInputStream(pfdCopy.getFileDescriptor())) {
            var channel = input.getChannel();
            var header = readExactly(channel, 0L, 8);
            if (header != null) {
                if (ChdSignature.matches(header)) {
                    ChdNative chdNative = null;
                    if (ChdNative.libraryLoaded) {
                        Object dupResult;
                        try {
                            dupResult = pfdCopy.dup().detachFd();
                        } catch (Throwable dupError) {
                            dupResult = new ResultFailure(dupError);
                        }
                        var dupFd = (Integer) (dupResult instanceof ResultFailure ? null : dupResult);
                        if (dupFd != null) {
                            long handle = ChdNative.open(dupFd);
                            if (handle != 0L) {
                                chdNative = new ChdNative();
                                chdNative.handle = handle;
                            }
                        }
                    }
                    if (chdNative == null) return null;
                    try (var chd = chdNative) {
                        return open.invoke(new ChdReader(2, chd, ChdNative.class, "read", "read(JI)[B", 0, 0));
                    }
                }
            }
            return open.invoke(new SharedLambda(3, channel));
        } catch (Exception inputError) {
            return null;
        }
    }

    /**
     * Reads what the disc image at uri tells about its game (see readMedia). Null when the image
     * cannot be opened or is not an Xbox disc with a readable default.xbe.
     */
    public static XboxMedia parse(Context context, Uri uri, ParseOptions options) {
        return (XboxMedia) openImageSource(context, uri, readAt -> readMedia((BinaryOperation) readAt, options));
    }

    /**
     * Finds default.xbe in the root folder of the disc and reads its certificate: the title id and
     * the title name (40 UTF-16LE characters). With options.loadTitleImage the "$$XTIMAGE" section
     * (an XPR0 texture of at most 256 KiB) is decoded too. readAt(offset, length) reads the image.
     */
    public static XboxMedia readMedia(BinaryOperation readAt, ParseOptions options) {
        var volume = readVolumeDescriptor(readAt);
        if (volume == null) return null;
        var xbeEntry = findDirectoryEntry((byte[]) volume.second, "default.xbe");
        if (xbeEntry == null) return null;
        long xbeStart = ((Number) volume.first).longValue() + ((Number) xbeEntry.first).longValue() * 2048L;
        long xbeSize = ((Number) xbeEntry.second).longValue();
        var start = (byte[]) readAt.apply(xbeStart, (int) Math.min(xbeSize, 0x1000L));
        // "XBEH" magic, then the base address and the size of all headers
        if (start == null || start.length < 0x124 || readUint32LE(0, start) != 0x48454258L) return null;
        long baseAddress = readUint32LE(0x104, start);
        long headerSize = readUint32LE(0x108, start);
        if (headerSize < 0x124 || headerSize > xbeSize || headerSize > 1024 * 1024) return null;
        var headers = (byte[]) readAt.apply(xbeStart, (int) headerSize);
        if (headers == null) return null;
        Integer cert = rangeOffset(baseAddress, headers.length, readUint32LE(0x118, headers), 0x5C);
        if (cert == null) return null;
        long titleId = readUint32LE(cert + 8, headers);
        var title = new String(headers, cert + 12, 80, StandardCharsets.UTF_16LE);
        int end = title.indexOf('\u0000');
        if (end >= 0) title = title.substring(0, end);
        title = title.trim();
        Bitmap titleImage = null;
        if (options.loadTitleImage) {
            long count = readUint32LE(0x11C, headers);
            Integer sections = rangeOffset(baseAddress, headers.length, readUint32LE(0x120, headers), count * 0x38);
            for (int i = 0; sections != null && i < count; i++) {
                int section = sections + i * 0x38;
                Integer nameAt = rangeOffset(baseAddress, headers.length, readUint32LE(section + 0x14, headers), xtimageMagic.length);
                if (nameAt == null || !matchesAt(headers, nameAt, xtimageMagic)) continue;
                long rawAddress = readUint32LE(section + 0x0C, headers);
                long rawSize = readUint32LE(section + 0x10, headers);
                if (rawSize <= 262144 && rawAddress + rawSize <= xbeSize) {
                    var data = (byte[]) readAt.apply(xbeStart + rawAddress, (int) rawSize);
                    if (data != null) titleImage = decodeTexture(data);
                }
                break;
            }
        }
        return new XboxMedia(titleId, title, titleImage);
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
