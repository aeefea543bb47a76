/*
 * Encodes a few HTTP/2 control frames straight onto the sink. Each public writer is synchronized
 * on this object, so one frame's header and payload bytes are never interleaved with another
 * thread's frame written through these methods.
 */
package unnamed;

import java.io.IOException;

/**
 * Writes HTTP/2 frames to the connection's sink. Each frame is a 9-byte header (24-bit length,
 * type, flags, stream id) followed by its payload.
 */
public final class FrameWriter {
    public final BufferedSink sink;

    public FrameWriter(BufferedSink sink) {
        this.sink = sink;
    }

    private void header(int length, int type, int flags, int streamId) {
        // Length goes out as three big-endian bytes, e.g. 300 gives 0x00 0x01 0x2C; this relies on
        // writeByte keeping only the low byte of each shifted value.
        sink.writeByte(length >>> 16);
        sink.writeByte(length >>> 8);
        sink.writeByte(length);
        sink.writeByte(type);
        sink.writeByte(flags);
        // The top bit of the stream id is reserved and is always written as zero.
        writeInt(streamId & 0x7fffffff);
    }

    private void writeInt(int value) {
        sink.writeByte(value >>> 24);
        sink.writeByte(value >>> 16);
        sink.writeByte(value >>> 8);
        sink.writeByte(value);
    }

    /** Acknowledges the peer's settings (an empty SETTINGS frame with the ACK flag). */
    public synchronized void applyAndAckSettings(Http2Settings peerSettings) throws IOException {
        // peerSettings is not written, because an ACK carries no payload: only the header with
        // length 0, flag 1 and stream 0 goes out.
        header(0, 4, 1, 0);
    }

    /** A PING frame carrying the two payload words; ack marks it as a reply. */
    public synchronized void ping(int payload1, int payload2, boolean ack) throws IOException {
        // Length 8 matches the two 4-byte words that follow, and flag 1 marks the frame as a
        // reply.
        header(8, 6, ack ? 1 : 0, 0);
        writeInt(payload1);
        writeInt(payload2);
    }

    /** A RST_STREAM frame with the error code. */
    public synchronized void resetStream(int streamId, int errorCode) throws IOException {
        // Length 4 covers the single error-code word.
        header(4, 3, 0, streamId);
        writeInt(errorCode);
    }
}
