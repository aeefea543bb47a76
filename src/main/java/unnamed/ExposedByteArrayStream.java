/*
 * A ByteArrayOutputStream that exposes its internal buffer, avoiding the copy toByteArray makes.
 */
package unnamed;

import java.io.ByteArrayOutputStream;

public final class ExposedByteArrayStream extends ByteArrayOutputStream {
    public final byte[] getBuffer() {
        byte[] buffer = this.buf;
        buffer.getClass();
        return buffer;
    }

    public ExposedByteArrayStream(int size) {
        super(size);
    }
}
