/*
 * Collects unrelated helpers: value checks and error throws, EEPROM image checks with a
 * carry-folding checksum and little-endian int access, chain packing for the layout solver, and
 * baseline profile transcoding. For a profile, readProfile parses the body into DexEntry records.
 * readMetadata can then replace each record's metadata from a separate file, and writeProfile
 * encodes the records again, compressing the body. The static helpers keep no state; only the
 * failure field belongs to an instance.
 */
package unnamed;

import android.view.View;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

/**
 * Small checks used across the app: null-safe equality and the error for a late-initialised
 * property read before it was set.
 */
public final class Assertions {

    private Assertions() {
    }

    /** True when both are null or a.equals(b). */
    public static boolean areEqual(Object a, Object b) {
        // Example: areEqual(null, null) is true and areEqual(null, "x") is false. A non-null a
        // decides equality through its own equals.
        return a == null ? b == null : a.equals(b);
    }

    /** Always throws: the named property was read before it was initialised. */
    public static void throwUninitialized(String propertyName) {
        throw new IllegalStateException("lateinit property " + propertyName + " has not been initialized");
    }

    /**
     * Checks that bytes read from file are a whole 256-byte EEPROM image, whose config sector can
     * be edited in place; anything else throws IllegalArgumentException.
     */
    public static void checkConfigSector(java.io.File file, byte[] bytes) {
        // Only the length is checked; the bytes themselves are not examined.
        if (bytes.length != 256) {
            throw new IllegalArgumentException(file.getName() + " is not a 256-byte EEPROM image (" + bytes.length
                    + " bytes).");
        }
    }

    /**
     * The checksum of an EEPROM section: the bytes from offset on, length of them, are read as
     * little-endian 32-bit words and added with the carry out of bit 31 added back in; the result
     * is the inverted sum. length is a multiple of 4.
     */
    public static int checksum(byte[] bytes, int offset, int length) {
        long sum = 0;
        for (int i = offset; i < offset + length; i += 4) {
            // The mask adds the word as unsigned, so a word with bit 31 set is not added as a
            // negative number. The sum is a long, so the carry lands in the upper half instead of
            // being lost.
            sum += getInt(bytes, i) & 0xFFFFFFFFL;
            // Folding after every word keeps the sum below 2^33. Example: words 0xFFFFFFFF then
            // 0x00000002 give 0x100000001, which folds to 1 + 1 = 2, and the result is ~2 =
            // 0xFFFFFFFD.
            sum = (sum & 0xFFFFFFFFL) + (sum >>> 32);
        }
        return ~(int) sum;
    }

    /** Reads the little-endian 32-bit value at offset. */
    public static int getInt(byte[] bytes, int offset) {
        // Each byte is masked to 0..255 before shifting, because a Java byte is signed and 0xFF
        // would otherwise widen to -1 and set every higher bit. Example: bytes 01 02 03 04 read as
        // 0x04030201.
        return (bytes[offset] & 0xFF) | (bytes[offset + 1] & 0xFF) << 8 | (bytes[offset + 2] & 0xFF) << 16
                | (bytes[offset + 3] & 0xFF) << 24;
    }

    /** Writes value at offset as 4 little-endian bytes. */
    public static void putInt(byte[] bytes, int offset, int value) {
        for (int i = 0; i < 4; i++) {
            // The (byte) cast keeps the low 8 bits of each shift, lowest byte first, so getInt at
            // the same offset gives value back.
            bytes[offset + i] = (byte) (value >>> (i * 8));
        }
    }

    /** Ends a list built in place (GameList) and hands it on as the finished list. */
    public static java.util.List build(java.util.List list) {
        return list;
    }

    /**
     * Layout solver: packs the chain's widgets one after another along axis (0 horizontal,
     * 1 vertical), the first at the container's start; each starts at the previous end plus its
     * margin and keeps its own size. Gone widgets (View.GONE) are skipped.
     */
    public static void packChain(ConstraintWidgetContainer container, EquationSystem system, java.util.ArrayList widgets, int axis) {
        // The first visible widget is tied to the container's own left or top anchor.
        ConstraintAnchor previousEnd = axis == 0 ? container.left : container.top;
        for (Object element : widgets) {
            ConstraintWidget widget = (ConstraintWidget) element;
            // A gone widget gets no equations and does not move previousEnd, so the next visible
            // widget chains to the last visible end.
            if (widget.visibility == View.GONE) {
                continue;
            }
            ConstraintAnchor start = axis == 0 ? widget.left : widget.top;
            ConstraintAnchor end = axis == 0 ? widget.right : widget.bottom;
            system.addEquality(start.solverVariable, previousEnd.solverVariable, start.getMargin());
            // Example along x: margins 8 and 4 with widths 100 and 50 place the first widget at
            // 8..108 and the second at 112..162 from the container's start.
            system.addEquality(end.solverVariable, start.solverVariable, axis == 0 ? widget.width : widget.height);
            previousEnd = end;
        }
    }

    /** Compares a char with a code point: negative, zero or positive as c is below, at or above value. */
    public static int compare(char c, int value) {
        // The char is widened to its int code, so compare('a', 97) is 0 and compare('a', 98) is
        // -1.
        return c - value;
    }

    /** Throws IllegalArgumentException unless parallelism is at least 1. */
    public static void checkParallelism(int parallelism) {
        if (parallelism < 1) {
            throw new IllegalArgumentException("Expected positive parallelism level, but got " + parallelism);
        }
    }

    /** Rethrows the exception of a failed result; does nothing for any other value. */
    public static void checkResult(Object result) {
        if (result instanceof ResultFailure) {
            // rethrow's type parameter is taken as RuntimeException, so the stored exception is
            // thrown unchanged, checked or not, without this method having to declare it.
            Assertions.<RuntimeException>rethrow(((ResultFailure) result).exception);
        }
    }

    /** A list holding just element. */
    public static List singletonList(Object element) {
        return Collections.singletonList(element);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void rethrow(Throwable throwable) throws T {
        // The cast to T is erased at run time, so it never fails; it only lets the compiler accept
        // the throw.
        throw (T) throwable;
    }

    /** The failure last reported to this font-load callback. */
    public Throwable failure;

    /** Font-load callback: records that loading the emoji font failed. */
    public void onFailure(Throwable error) {
        this.failure = error;
    }

    // Baseline profile transcoding (used by AppUtils.installProfile). A profile file is
    // PROFILE_MAGIC, a 4-byte version, then the body: u8 dex count, u32 uncompressed size,
    // u32 compressed size, then the deflated dex records. A record is u16 name length, the UTF-8
    // name, u32 checksum, u32 data length, the data and, in version 015 only, u32 metadata length
    // and the metadata. A metadata file is METADATA_MAGIC, a 4-byte version, u16 record count and
    // per dex, in profile order, u32 length and the bytes. Numbers are little-endian.

    /** "pro\0": the first four bytes of a profile file. */
    public static final byte[] PROFILE_MAGIC = {'p', 'r', 'o', 0};
    /** "prm\0": the first four bytes of a profile metadata file. */
    public static final byte[] METADATA_MAGIC = {'p', 'r', 'm', 0};

    private static final byte[] VERSION_WITH_METADATA = {'0', '1', '5', 0};

    /** True for the profile versions ProfileWriter.versionFor can ask for. */
    private static boolean isProfileVersion(byte[] version) {
        // The version is accepted when it equals what versionFor gives for any of these SDK
        // levels. Anything else is rejected by both readProfile and writeProfile.
        for (int sdk : new int[]{24, 26, 27, 28, 31}) {
            if (Arrays.equals(version, ProfileWriter.versionFor(sdk))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the body of a profile file in the given version (after magic and version). A dex
     * named classes.dex becomes the key apkName, any other dex apkName + "!" + name; a name that
     * already starts with apkName is kept. Throws IllegalStateException for an unknown version or
     * a malformed body.
     */
    public static DexEntry[] readProfile(FileInputStream stream, byte[] version, String apkName) throws IOException {
        if (!isProfileVersion(version)) {
            throw new IllegalStateException("Unsupported version");
        }
        boolean withMetadata = Arrays.equals(version, VERSION_WITH_METADATA);
        // The count is a single byte, so a profile holds at most 255 dex records; -1 means the
        // stream ended.
        int count = stream.read();
        if (count < 0) {
            throw new IllegalStateException("Missing dex count");
        }
        int uncompressedSize = (int) readUInt32(stream);
        int compressedSize = (int) readUInt32(stream);
        // Exactly compressedSize bytes are read, and inflate must produce exactly uncompressedSize
        // bytes from them.
        byte[] body = inflate(MathKt.readBytes(stream, compressedSize), uncompressedSize);
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(body));
        DexEntry[] entries = new DexEntry[count];
        for (int i = 0; i < count; i++) {
            byte[] name = MathKt.readBytes(in, readUInt16(in));
            long checksum = readUInt32(in);
            String dexName = new String(name, StandardCharsets.UTF_8);
            if (!dexName.startsWith(apkName)) {
                // Example with apkName "base.apk": "classes.dex" becomes "base.apk",
                // "classes2.dex" becomes "base.apk!classes2.dex", and "base.apk!classes3.dex"
                // stays as it is.
                dexName = dexName.equals("classes.dex") ? apkName : apkName + "!" + dexName;
            }
            DexEntry entry = new DexEntry(dexName, checksum);
            entry.data = MathKt.readBytes(in, (int) readUInt32(in));
            if (withMetadata) {
                int metadataLength = (int) readUInt32(in);
                // A zero length is stored as null, which writeProfile turns back into a zero
                // length.
                entry.metadata = metadataLength == 0 ? null : MathKt.readBytes(in, metadataLength);
            }
            entries[i] = entry;
        }
        // Leftover bytes in the inflated body mean the count and lengths did not describe all of
        // it, so the file is refused rather than half read.
        if (in.available() != 0) {
            throw new IllegalStateException("Unexpected data after the last dex");
        }
        return entries;
    }

    /**
     * Reads a metadata file's records (after magic and version) into entries, one record per dex
     * in order, and returns entries. The metadata is what a profile in desiredVersion 015 carries
     * per dex. Throws IllegalStateException for an unknown metadata version or a record count that
     * does not match the profile.
     */
    public static DexEntry[] readMetadata(FileInputStream stream, byte[] metadataVersion, byte[] desiredVersion, DexEntry[] entries) throws IOException {
        if (!Arrays.equals(metadataVersion, new byte[]{'0', '0', '1', 0})) {
            throw new IllegalStateException("Unsupported metadata version");
        }
        int count = readUInt16(stream);
        // The count is checked before anything is read, so a mismatch leaves every entry
        // unchanged.
        if (count != entries.length) {
            throw new IllegalStateException("Metadata has " + count + " dex records, profile has " + entries.length);
        }
        for (DexEntry entry : entries) {
            // Records are matched to entries by position and replace any metadata already read
            // from the profile. The same array is returned, changed in place.
            entry.metadata = MathKt.readBytes(stream, (int) readUInt32(stream));
        }
        return entries;
    }

    /**
     * Writes the body of a profile in version (the caller has written magic and version). Returns
     * false when version is not one this writer knows; nothing is written then.
     */
    public static boolean writeProfile(ByteArrayOutputStream out, byte[] version, DexEntry[] entries) throws IOException {
        if (!isProfileVersion(version)) {
            return false;
        }
        boolean withMetadata = Arrays.equals(version, VERSION_WITH_METADATA);
        // The body is built in memory first, because its uncompressed and compressed sizes must be
        // written before it.
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (DexEntry entry : entries) {
            byte[] name = entry.dexName.getBytes(StandardCharsets.UTF_8);
            writeUInt16(body, name.length);
            body.write(name);
            writeUInt32(body, entry.checksum);
            writeUInt32(body, entry.data.length);
            body.write(entry.data);
            if (withMetadata) {
                // Null metadata is written as length 0, so every record in version 015 has the
                // field.
                byte[] metadata = entry.metadata == null ? new byte[0] : entry.metadata;
                writeUInt32(body, metadata.length);
                body.write(metadata);
            }
        }
        byte[] uncompressed = body.toByteArray();
        Deflater deflater = new Deflater(Deflater.BEST_SPEED);
        deflater.setInput(uncompressed);
        deflater.finish();
        ByteArrayOutputStream compressed = new ByteArrayOutputStream();
        byte[] buffer = new byte[2048];
        while (!deflater.finished()) {
            // deflate returns how many bytes it put in buffer. The loop drains the output 2048
            // bytes at a time until the stream is finished.
            compressed.write(buffer, 0, deflater.deflate(buffer));
        }
        deflater.end();
        // write(int) stores only the low 8 bits, which matches the one-byte count that readProfile
        // reads.
        out.write(entries.length);
        writeUInt32(out, uncompressed.length);
        writeUInt32(out, compressed.size());
        compressed.writeTo(out);
        return true;
    }

    private static byte[] inflate(byte[] compressed, int uncompressedSize) {
        Inflater inflater = new Inflater();
        try {
            inflater.setInput(compressed);
            byte[] result = new byte[uncompressedSize];
            int size = 0;
            while (!inflater.finished() && size < uncompressedSize) {
                int read = inflater.inflate(result, size, uncompressedSize - size);
                // No output together with a need for more input or a dictionary means the data ran
                // out early. The size check below then throws.
                if (read == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    break;
                }
                size += read;
            }
            // Both tests are needed: a short stream leaves size too small, and a stream with more
            // data than declared fills the buffer without finishing.
            if (size != uncompressedSize || !inflater.finished()) {
                throw new IllegalStateException("Inflated " + size + " bytes, expected " + uncompressedSize);
            }
            return result;
        } catch (DataFormatException e) {
            throw new IllegalStateException("Invalid compressed profile", e);
        } finally {
            // Runs on every path, so the inflater's native memory is freed even when an exception
            // is thrown.
            inflater.end();
        }
    }

    private static int readUInt16(InputStream in) throws IOException {
        byte[] b = MathKt.readBytes(in, 2);
        // Example: bytes 10 00 give 16, and bytes 00 01 give 256.
        return (b[0] & 0xFF) | (b[1] & 0xFF) << 8;
    }

    private static long readUInt32(InputStream in) throws IOException {
        byte[] b = MathKt.readBytes(in, 4);
        // Returned as a long so a value with bit 31 set stays positive; callers that need a length
        // cast it to int.
        return (b[0] & 0xFFL) | (b[1] & 0xFFL) << 8 | (b[2] & 0xFFL) << 16 | (b[3] & 0xFFL) << 24;
    }

    private static void writeUInt16(OutputStream out, int value) throws IOException {
        out.write(value & 0xFF);
        // Low byte first: 0x0102 is written as 02 then 01.
        out.write(value >>> 8 & 0xFF);
    }

    private static void writeUInt32(OutputStream out, long value) throws IOException {
        for (int shift = 0; shift < 32; shift += 8) {
            // Shifts of 0, 8, 16 and 24 write the value lowest byte first, and any bits of value
            // above bit 31 are dropped.
            out.write((int) (value >>> shift) & 0xFF);
        }
    }
}
