/*
 * Wraps a RandomAccessFile so several independent sources can read it from their own offsets. The
 * file has a single shared pointer, so every seek-and-read pair, size and close all lock on the
 * handle. Each source keeps its own position and advances it by the bytes it received. Closing a
 * source does nothing; closing the handle closes the file.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * An open file read at any offset. Other name: jx.
 */
public final class RandomAccessHandle implements Closeable {
    public final RandomAccessFile file;

    public RandomAccessHandle(RandomAccessFile file) {
        this.file = file;
    }

    public synchronized long size() throws IOException {
        return file.length();
    }

    /** A source reading the file from offset on. */
    public DataSource sourceAt(long offset) {
        return new DataSource() {
            private long position = offset;

            @Override
            public long read(long byteCount, Buffer sink) {
                // At most 8192 bytes are read per call, so a large byteCount is served over
                // several calls: byteCount 20000 reads 8192 first.
                byte[] chunk = new byte[(int) Math.min(byteCount, 8192)];
                int read;
                try {
                    // Seek and read must stay together under the handle's lock, or another source
                    // could move the shared file pointer in between.
                    synchronized (RandomAccessHandle.this) {
                        file.seek(position);
                        read = file.read(chunk, 0, chunk.length);
                    }
                } catch (IOException e) {
                    // Rethrows the IOException unchanged even though read declares no checked
                    // exception.
                    throw sneakyThrow(e);
                }
                if (read == -1) {
                    return -1L;
                }
                position += read;
                sink.write(chunk, 0, read);
                return read;
            }

            @Override
            public TimeoutSpec timeout() {
                return TimeoutSpec.NONE;
            }

            @Override
            public void close() {
            }
        };
    }

    @Override
    public synchronized void close() throws IOException {
        file.close();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
