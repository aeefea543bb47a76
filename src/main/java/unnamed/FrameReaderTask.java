package unnamed;

import java.io.IOException;

public final class FrameReaderTask implements Task {
    public final Http2Session handler;
    public final FrameReader reader;

    public FrameReaderTask(Http2Session frameHandler, FrameReader frameReader) {
        this.handler = frameHandler;
        this.reader = frameReader;
    }

    @Override
    public final Object invoke() {
        Http2Session frameHandler = this.handler;
        FrameReader frameReader = this.reader;
        try {
            // The first read is required to succeed, and a false result is reported as a missing
            // preface.
            if (!frameReader.a(true, this)) {
                throw new IOException("Required SETTINGS preface not received");
            }
            // The loop continues until a read returns false.
            while (frameReader.a(false, this)) {
            }
        } catch (IOException e) {
            frameHandler.close(2, 2, e);
            CloseUtils.closeQuietly(frameReader);
            return Unit.INSTANCE;
        } catch (Throwable th) {
            frameHandler.close(3, 3, null);
            CloseUtils.closeQuietly(frameReader);
            throw th;
        }
        frameHandler.close(1, 9, null);
        CloseUtils.closeQuietly(frameReader);
        return Unit.INSTANCE;
    }
}
