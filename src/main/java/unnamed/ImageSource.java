/*
 * Encoded image bytes read through source(). close is redeclared without IOException, so callers
 * need no checked-exception handling.
 */
package unnamed;

import java.io.Closeable;

/**
 * The bytes of an image to decode: source() gives its source, getMetadata() its
 * metadata.
 */
public abstract class ImageSource implements Closeable {
    public abstract ImageSourceMetadata getMetadata();

    public abstract InputSource source();

    @Override
    public abstract void close();
}
