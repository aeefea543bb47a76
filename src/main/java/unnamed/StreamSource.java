package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * A source reading an InputStream.
 */
public final class StreamSource implements DataSource {
    public final InputStream input;

    public StreamSource(InputStream input) {
        this.input = input;
    }

    @Override
    public long read(long byteCount, Buffer sink) {
        if (byteCount == 0) {
            return 0L;
        }
        byte[] chunk = new byte[(int) Math.min(byteCount, 8192)];
        int read;
        try {
            read = input.read(chunk, 0, chunk.length);
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
        if (read == -1) {
            return -1L;
        }
        sink.write(chunk, 0, read);
        return read;
    }

    @Override
    public TimeoutSpec timeout() {
        return TimeoutSpec.NONE;
    }

    @Override
    public void close() throws IOException {
        input.close();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
