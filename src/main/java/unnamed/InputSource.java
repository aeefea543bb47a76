/*
 * Interface for reading typed values from a buffered source; readInt consumes four bytes, and skip
 * discards byteCount bytes.
 */
package unnamed;

/**
 * A source with an internal buffer, read in typed pieces (big-endian). Other names: BufferedSource,
 * o8. Running out of data throws java.io.EOFException.
 */
public interface InputSource extends DataSource {
    byte readByte();

    int readInt();

    void skip(long byteCount);

    /** Reads a line ended by "\n" or "\r\n" (not included); throws EOFException if none is found within limit bytes. */
    String readLine(long limit);
}
