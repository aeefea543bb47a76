/*
 * Pulls bytes from the source into a buffer on demand: every read first calls require, then takes
 * bytes low-order first.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;

/**
 * Reads little-endian numbers from a source (zip records are little-endian). Running out of data
 * throws java.io.EOFException.
 */
public final class LittleEndianReader implements Closeable {
    public final DataSource source;
    public final Buffer buffer = new Buffer();

    public LittleEndianReader(DataSource source) {
        this.source = source;
    }

    /** Reads from the source until byteCount bytes are buffered. */
    public void require(long byteCount) {
        // Reads in chunks of up to 8192 bytes, so the buffer may end up holding more than asked;
        // if the source ends before byteCount bytes arrive, EOFException is thrown.
        while (buffer.size < byteCount) {
            if (source.read(8192, buffer) == -1) {
                throw sneakyThrow(new java.io.EOFException());
            }
        }
    }

    public short readShortLe() {
        require(2);
        int low = buffer.readByte() & 0xff;
        int high = buffer.readByte() & 0xff;
        // Example: bytes 0x34 then 0x12 give 0x1234.
        return (short) (high << 8 | low);
    }

    public int readIntLe() {
        require(4);
        int value = 0;
        for (int i = 0; i < 4; i++) {
            // Byte i lands at bit 8*i; a top byte of 0x80 or more makes the int negative.
            value |= (buffer.readByte() & 0xff) << (8 * i);
        }
        return value;
    }

    public long readLongLe() {
        require(8);
        long value = 0;
        for (int i = 0; i < 8; i++) {
            // The cast to long comes before the shift, because an int shift by 40 would wrap to a
            // shift by 8.
            value |= (long) (buffer.readByte() & 0xff) << (8 * i);
        }
        return value;
    }

    /** Reads byteCount bytes as UTF-8 text. */
    public String readText(long byteCount) {
        require(byteCount);
        return buffer.readString(byteCount, java.nio.charset.StandardCharsets.UTF_8);
    }

    public void skip(long byteCount) {
        require(byteCount);
        buffer.skip(byteCount);
    }

    /** Reads and drops byteCount bytes (a field that is not needed). */
    public void consume(int byteCount) {
        skip(byteCount);
    }

    @Override
    public void close() throws IOException {
        source.close();
    }

    /**
     * Throws a checked exception without declaring it; the RuntimeException return type lets
     * callers write throw sneakyThrow(...).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
