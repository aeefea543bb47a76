package unnamed;

import java.io.Closeable;

/**
 * The bytes of an image to decode: k() gives its source, i() its metadata.
 */
public abstract class rv implements Closeable {
    public abstract ig i();

    public abstract InputSource k();

    @Override
    public abstract void close();
}
