/*
 * Holds the shared state of one HTTP/2 connection. close is the teardown path: it marks the
 * session shut down and closes every open stream. The stream map and the shutdown flag change
 * under the session's monitor, and both task queues come from the scheduler at construction.
 */
package unnamed;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

/**
 * An HTTP/2 connection: its open streams by id, the frame writer, the peer's settings, the task
 * queues it uses and the counters of the degraded-connection pings.
 */
public final class Http2Session {
    public final String connectionName;
    public final SessionListener listener;
    public final PushObserver observer;
    public final FrameWriter writer;
    /**
     * Insertion order is kept, so close reaches the streams in the order they were added.
     */
    public final LinkedHashMap<Integer, BinaryWriter> streams = new LinkedHashMap<>();
    /** Ids of pushed streams whose request is still pending. */
    public final LinkedHashSet<Integer> pendingRequests = new LinkedHashSet<>();
    public final TaskRunnerQueue writerQueue;
    public final TaskRunnerQueue settingsListenerQueue;
    public Http2Settings peerSettings = new Http2Settings();
    public long degradedPingsSent;
    public long degradedPongsReceived;
    public long degradedPongDeadlineNs;
    public boolean isShutdown;

    public Http2Session(String connectionName, SessionListener listener, PushObserver observer, FrameWriter writer, TaskScheduler scheduler) {
        this.connectionName = connectionName;
        this.listener = listener;
        this.observer = observer;
        this.writer = writer;
        this.writerQueue = scheduler.newQueue();
        this.settingsListenerQueue = scheduler.newQueue();
    }

    /**
     * Shuts the session down with connectionCode and closes every open stream with streamCode.
     * cause is the failure that led to it, or null.
     */
    public void close(int connectionCode, int streamCode, IOException cause) {
        BinaryWriter[] open;
        // The streams are copied and the map cleared while holding the lock, then closed outside
        // it, so stream close calls run without the session's lock held.
        synchronized (this) {
            isShutdown = true;
            open = streams.values().toArray(new BinaryWriter[0]);
            streams.clear();
        }
        // Every stream is closed even if an earlier one fails, and their IOExceptions are dropped.
        for (BinaryWriter stream : open) {
            try {
                stream.close(streamCode, cause);
            } catch (IOException ignored) {
            }
        }
    }
}
