/*
 * Writes one PING frame through the session's writer each time it runs; if that write throws, the
 * session is closed and handed the I/O error. execute returns -1 in both cases.
 */
package unnamed;

import java.io.IOException;

/**
 * Task of an HTTP/2 session (kind 0): sends a degraded-connection PING (payload 2, 0); a write
 * failure closes the session.
 */
public final class Http2SessionTask extends AbstractTask {
    public final Http2Session session;
    public final int kind;

    public Http2SessionTask(String name, Http2Session session, int kind) {
        super(name, true);
        this.session = session;
        this.kind = kind;
    }

    @Override
    public long execute() {
        try {
            session.writer.ping(2, 0, false);
        } catch (IOException e) {
            session.close(2, 2, e);
        }
        return -1L;
    }
}
