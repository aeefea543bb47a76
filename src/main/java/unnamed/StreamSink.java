package unnamed;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A sink writing to an OutputStream.
 */
public final class StreamSink implements Sink {
    public final OutputStream output;

    public StreamSink(OutputStream output) {
        this.output = output;
    }

    @Override
    public void write(Buffer source, long byteCount) throws IOException {
        output.write(source.readBytes(byteCount));
    }

    @Override
    public TimeoutSpec timeout() {
        return TimeoutSpec.NONE;
    }

    @Override
    public void flush() throws IOException {
        output.flush();
    }

    @Override
    public void close() throws IOException {
        output.close();
    }
}
