/*
 * A DataSource that forwards timeout, close and read to a wrapped source, so subclasses override
 * only what they change.
 */
package unnamed;

import java.io.IOException;

public abstract class DelegatingSource implements DataSource {
    public final DataSource delegate;

    public DelegatingSource(DataSource delegate) {
        // getClass() acts as a null check, so construction fails at once on a null delegate.
        delegate.getClass();
        this.delegate = delegate;
    }

    @Override
    public final TimeoutSpec timeout() {
        return this.delegate.timeout();
    }

    @Override
    public void close() throws IOException {
        this.delegate.close();
    }

    @Override
    public long read(long byteCount, Buffer sink) {
        sink.getClass();
        return this.delegate.read(byteCount, sink);
    }

    @Override
    public final String toString() {
        return getClass().getSimpleName() + '(' + this.delegate + ')';
    }
}
