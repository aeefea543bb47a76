package unnamed;

import java.io.Closeable;

/**
 * The bytes of an image to decode: source() gives its source, getMetadata() its
 * metadata.
 */
public abstract class rv implements Closeable {
    public abstract ig i();

    public abstract InputSource k();

    @Override
    public abstract void close();
}
