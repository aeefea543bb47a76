/*
 * A pull-based byte source: callers call read repeatedly until it returns -1, then close the
 * source.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;

/**
 * A stream of bytes: read moves up to byteCount bytes into sink and returns how many, or -1 at
 * the end. I/O failures are thrown as IOException even though read does not declare it.
 */
public interface DataSource extends Closeable {
    long read(long byteCount, Buffer sink);

    TimeoutSpec timeout();

    @Override
    void close() throws IOException;
}
