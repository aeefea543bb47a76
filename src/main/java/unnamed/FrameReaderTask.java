/*
 * Reads HTTP/2 frames for a session until the reader stops. The first frame must be the SETTINGS
 * preface. Every exit path closes the session with its own codes and then closes the reader.
 */
package unnamed;

import java.io.IOException;

public final class FrameReaderTask implements Task {
    public final Http2Session handler;
    public final FrameReader reader;

    public FrameReaderTask(Http2Session handler, FrameReader reader) {
        this.handler = handler;
        this.reader = reader;
    }

    @Override
    public final Object invoke() {
        try {
            // The call that passes true reads the preface. If it returns false, an IOException is
            // raised and the catch below handles it.
            if (!this.reader.nextFrame(true, this)) {
                throw new IOException("Required SETTINGS preface not received");
            }
            while (this.reader.nextFrame(false, this)) {
            }
        } catch (IOException e) {
            // I/O failures are reported to the session along with the exception and are not
            // rethrown.
            this.handler.close(2, 2, e);
            CloseUtils.closeQuietly(this.reader);
            return Unit.INSTANCE;
        } catch (Throwable th) {
            // Any other throwable closes the session without a cause and is then rethrown to the
            // caller.
            this.handler.close(3, 3, null);
            CloseUtils.closeQuietly(this.reader);
            throw th;
        }
        this.handler.close(1, 9, null);
        CloseUtils.closeQuietly(this.reader);
        return Unit.INSTANCE;
    }
}
