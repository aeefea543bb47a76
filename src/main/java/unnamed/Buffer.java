/*
 * A growable byte array used as a first-in, first-out queue: the live bytes run from pos to
 * pos+size, appends go at the end and reads advance pos. A transfer between two Buffers copies the
 * front of the source and then skips it there, so bytes move rather than duplicate. A read that
 * finds too few bytes raises EOFException through sneakyThrow, even from methods that declare no
 * IOException. timeout, flush and close do nothing because no outside resource backs the buffer.
 */
package unnamed;

import java.io.EOFException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * An in-memory queue of bytes: writes append at the end, reads take from the front. size is the
 * number of bytes held. Other name: m8.
 */
public final class Buffer implements InputSource, Sink {
    /**
     * Starts as an empty array; the first write allocates through ensureRoom.
     */
    private byte[] data = new byte[0];
    private int pos;
    public long size;

    /**
     * Throws EOFException, unchecked, when fewer than byteCount bytes are held. Every read calls
     * it before touching data.
     */
    private void require(long byteCount) {
        if (size < byteCount) {
            throw sneakyThrow(new EOFException());
        }
    }

    /**
     * Makes room for extra more bytes after the live region. If the total fits in the current
     * array, the live bytes are only shifted down to index 0; otherwise a new array of at least
     * double the length is made. Example: length 8, pos 6, size 2, extra 3 gives needed 5, which
     * fits, so the two bytes move to 0 and pos becomes 0.
     */
    private void ensureRoom(int extra) {
        int end = pos + (int) size;
        if (end + extra <= data.length) {
            return;
        }
        int needed = (int) size + extra;
        byte[] grown = needed <= data.length ? data : new byte[Math.max(needed, data.length * 2)];
        System.arraycopy(data, pos, grown, 0, (int) size);
        data = grown;
        pos = 0;
    }

    /** Appends bytes from array. */
    public Buffer write(byte[] source, int offset, int byteCount) {
        ensureRoom(byteCount);
        System.arraycopy(source, offset, data, pos + (int) size, byteCount);
        size += byteCount;
        return this;
    }

    /** Moves byteCount bytes from the front of source to the end of this buffer. */
    @Override
    public void write(Buffer source, long byteCount) {
        // Checked first so a short source throws before anything is copied into this buffer.
        source.require(byteCount);
        write(source.data, source.pos, (int) byteCount);
        source.skip(byteCount);
    }

    /** Moves all of source into this buffer; returns the number of bytes moved. */
    public long writeAll(Buffer source) {
        long count = source.size;
        write(source, count);
        return count;
    }

    public Buffer writeByte(int b) {
        ensureRoom(1);
        data[pos + (int) size] = (byte) b;
        size++;
        return this;
    }

    /** Writes the low 16 bits of s as lower-case hex digits without leading zeros (an IPv6 group). */
    public Buffer writeShort(int s) {
        return writeText(Integer.toHexString(s & 0xFFFF));
    }

    /** Writes v in decimal digits. */
    public Buffer writeNumber(long v) {
        return writeText(Long.toString(v));
    }

    /** Writes text encoded as UTF-8. */
    public Buffer writeText(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        return write(bytes, 0, bytes.length);
    }

    @Override
    public long read(long byteCount, Buffer sink) {
        // -1 signals that no bytes remain; otherwise up to byteCount bytes move into sink and the
        // number moved is returned.
        if (byteCount < 0) {
            throw new IllegalArgumentException("byteCount < 0: " + byteCount);
        }
        if (size == 0) {
            return -1L;
        }
        long count = Math.min(byteCount, size);
        sink.write(this, count);
        return count;
    }

    @Override
    public byte readByte() {
        require(1);
        byte b = data[pos];
        skip(1);
        return b;
    }

    @Override
    public int readInt() {
        require(4);
        // Big-endian: the bytes 01 02 03 04 give 0x01020304.
        int value = (data[pos] & 0xff) << 24 | (data[pos + 1] & 0xff) << 16 | (data[pos + 2] & 0xff) << 8 | (data[pos + 3] & 0xff);
        skip(4);
        return value;
    }

    @Override
    public void skip(long byteCount) {
        require(byteCount);
        pos += (int) byteCount;
        size -= byteCount;
        // Resetting pos once the buffer is empty lets the next write start at index 0 without
        // shifting anything.
        if (size == 0) {
            pos = 0;
        }
    }

    /** Removes byteCount bytes from the front and returns them. */
    public byte[] readBytes(long byteCount) {
        require(byteCount);
        byte[] bytes = new byte[(int) byteCount];
        System.arraycopy(data, pos, bytes, 0, (int) byteCount);
        skip(byteCount);
        return bytes;
    }

    /** Removes byteCount bytes from the front and decodes them with charset. */
    public String readString(long byteCount, Charset charset) {
        require(byteCount);
        String text = new String(data, pos, (int) byteCount, charset);
        skip(byteCount);
        return text;
    }

    @Override
    public String readLine(long limit) {
        // Scans up to limit+1 bytes, so a newline that comes right after limit bytes of text still
        // counts. Long.MAX_VALUE is kept as it is, because adding 1 to it would overflow.
        long scanLength = Math.min(size, limit == Long.MAX_VALUE ? Long.MAX_VALUE : limit + 1);
        for (int i = 0; i < scanLength; i++) {
            if (data[pos + i] == '\n') {
                // A carriage return before the newline is left out of the line, but both bytes are
                // consumed: "ab\r\n" returns "ab" and skips 4 bytes.
                int end = i > 0 && data[pos + i - 1] == '\r' ? i - 1 : i;
                String line = new String(data, pos, end, StandardCharsets.UTF_8);
                skip(i + 1L);
                return line;
            }
        }
        // When no newline is found in the scanned range, the buffer is left untouched.
        throw sneakyThrow(new EOFException("\\n not found: limit=" + Math.min(size, limit)));
    }


    @Override
    public TimeoutSpec timeout() {
        return TimeoutSpec.NONE;
    }

    @Override
    public void flush() {
    }

    @Override
    public void close() {
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
