/*
 * Tracks one HTTP/2 stream's remaining send window and whether it is closed. close and closeLater
 * both go through markClosed, which lets only the first close take effect, wakes threads waiting
 * on the stream and drops the stream from the session's stream map. close then sends RST_STREAM at
 * once through the session writer. closeLater instead schedules a RetryTask on the session's
 * writer queue with zero delay.
 */
package unnamed;

import java.io.IOException;

/**
 * One stream of an HTTP/2 session. writeLimit is how many bytes may still be sent (the flow
 * control window); errorCode is set once the stream is closed.
 */
public final class BinaryWriter {
    public final int id;
    public final Http2Session connection;
    public long writeLimit;
    /**
     * -1 means the stream is still open; any other value is the close code. markClosed uses it as
     * a one-time latch.
     */
    public int errorCode = -1;
    public IOException errorException;

    public BinaryWriter(int id, Http2Session connection, long writeLimit) {
        this.id = id;
        this.connection = connection;
        this.writeLimit = writeLimit;
    }

    /** Closes the stream with errorCode and tells the peer (RST_STREAM). */
    public void close(int errorCode, IOException cause) throws IOException {
        if (markClosed(errorCode, cause)) {
            connection.writer.resetStream(id, errorCode);
        }
    }

    /** Closes the stream with errorCode; the peer is told by the writer queue, not now. */
    public void closeLater(int errorCode) {
        if (markClosed(errorCode, null)) {
            connection.writerQueue.schedule(new RetryTask(connection.connectionName + "[" + id + "] writeSynReset", connection, id, errorCode, 2), 0L);
        }
    }

    /**
     * Synchronized on the stream so two racing closes cannot both return true, which would send
     * two resets. notifyAll wakes threads waiting on this stream's monitor. The session lock is
     * taken while the stream lock is held.
     */
    private synchronized boolean markClosed(int errorCode, IOException cause) {
        if (this.errorCode != -1) {
            return false;
        }
        this.errorCode = errorCode;
        this.errorException = cause;
        notifyAll();
        synchronized (connection) {
            connection.streams.remove(id);
        }
        return true;
    }
}
