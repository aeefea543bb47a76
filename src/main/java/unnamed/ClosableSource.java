package unnamed;

import java.io.Closeable;

public abstract class ClosableSource implements Closeable {
    @Override
    public void close() {
        // Closing delegates entirely to the stream returned by stream().
        CloseUtils.closeQuietly(stream());
    }

    public abstract long size();

    public abstract EmptyElement contentType();

    public abstract LazyUtils reader();

    public abstract InputSource stream();
}
