/*
 * Walks an HTTP/2 byte stream frame by frame, reading each 9-byte header field by field and
 * discarding the payload, so only the frame type is ever checked. The caller passes
 * requireSettings for the first frame only.
 */
package unnamed;

import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.util.logging.Logger;

/**
 * Reads HTTP/2 frames from source, one per call of nextFrame. The first frame must be SETTINGS
 * (type 4) when requireSettings is set. A frame's payload is consumed; nextFrame returns false at
 * the end of the input.
 */
public final class FrameReader implements Closeable {
    public static final Logger logger = Logger.getLogger("okhttp3.internal.http2.Http2");

    public final InputSource source;

    public FrameReader(InputSource source) {
        this.source = source;
    }

    public boolean nextFrame(boolean requireSettings, FrameReaderTask handler) throws IOException {
        int length;
        try {
            // The 24-bit length comes first. Only this read is guarded, so end of input later in
            // the header or payload propagates as an exception instead of giving false.
            length = IoUtils.readMedium(source);
        } catch (Exception e) {
            // End of input is thrown unchecked by the source.
            if (e instanceof EOFException) {
                return false;
            }
            throw e;
        }
        int type = source.readByte() & 0xff;
        // Flags and the stream id are read only to move past them to the payload.
        source.readByte();
        source.readInt();
        if (requireSettings && type != 4) {
            throw new IOException("Expected a SETTINGS frame but was " + type);
        }
        // Skipping the whole payload leaves the source on the next frame's header for the
        // following call.
        source.skip(length);
        return true;
    }

    @Override
    public void close() throws IOException {
        source.close();
    }
}
