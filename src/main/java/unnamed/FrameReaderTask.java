package unnamed;

import java.io.IOException;

public final class FrameReaderTask implements Task {
    public final uu handler;
    public final xu reader;

    public FrameReaderTask(uu frameHandler, xu frameReader) {
        this.handler = frameHandler;
        this.reader = frameReader;
    }

    @Override
    public final Object invoke() {
        uu frameHandler = this.handler;
        xu frameReader = this.reader;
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
            frameHandler.a(2, 2, e);
            xi0.b(frameReader);
            return Unit.INSTANCE;
        } catch (Throwable th) {
            frameHandler.a(3, 3, null);
            xi0.b(frameReader);
            throw th;
        }
        frameHandler.a(1, 9, null);
        xi0.b(frameReader);
        return Unit.INSTANCE;
    }
}
