package unnamed;

import java.io.IOException;

/**
 * Told about new streams and changed settings of an HTTP/2 session. By default settings changes
 * are ignored.
 */
public abstract class SessionListener {
    public abstract void onStream(BinaryWriter stream) throws IOException;

    public void onSettings(Http2Session session, Http2Settings settings) {
    }
}
