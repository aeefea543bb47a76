/*
 * Runs one of three queued steps of an HTTP/2 session, chosen by mode. Mode 0 hands the merged
 * peer settings to the session listener. Mode 1 hands it a new stream and closes that stream if
 * the listener throws. Any other mode applies a settings frame received by a FrameReaderTask. That
 * last path merges the settings under both locks, schedules a mode 0 task to notify the listener
 * and writes the settings acknowledgement. It then adjusts the write limit of every stream that
 * was open at that moment.
 */
package unnamed;

import java.io.IOException;

public final class Http2Task extends AbstractTask {
    public final int mode;
    public final Object first;
    public final Object second;

    public Http2Task(String name, Object first, Object second, int mode) {
        super(name, true);
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    @Override // unnamed.AbstractTask
    public final long execute() {
        Object second = this.second;
        Object first = this.first;
        switch (this.mode) {
            // second is the DialogHolder filled by the settings path; its value is the merged
            // settings, read when this task runs.
            case 0:
                ((Http2Session) first).listener.onSettings((Http2Session) first, (Http2Settings) ((DialogHolder) second).value);
                return -1L;
            case 1:
                try {
                    ((Http2Session) first).listener.onStream((BinaryWriter) second);
                } catch (IOException e) {
                    // A listener failure is logged and the stream closed. An IOException from that
                    // close is ignored, so nothing escapes the task.
                    HttpClientLog.log("Http2Connection.Listener failure for " + ((Http2Session) first).connectionName, 4, e);
                    try {
                        ((BinaryWriter) second).close(2, e);
                    } catch (IOException unused) {
                    }
                }
                return -1L;
            default:
                FrameReaderTask frameReaderTask = (FrameReaderTask) first;
                Http2Settings settings = (Http2Settings) second;
                DialogHolder dialogHolder = new DialogHolder();
                Http2Session session = frameReaderTask.handler;
                int index;
                long windowDelta;
                BinaryWriter[] writers;
                // Locks are taken in the order session.writer, then session.
                synchronized (session.writer) {
                    synchronized (session) {
                        // Merge the incoming settings over the current ones
                        Http2Settings currentSettings = session.peerSettings;
                        Http2Settings mergedSettings = new Http2Settings();
                        index = 0;
                        // There are ten slots, each present when its bit in mask is set. Current
                        // values are copied first, then incoming ones overwrite them. For example,
                        // current slots 4 and 7 with incoming slot 7 keep the current 4 and take
                        // the new 7.
                        for (int slot = 0; slot < 10; slot++) {
                            if (((1 << slot) & currentSettings.mask) != 0) {
                                mergedSettings.put(slot, currentSettings.values[slot]);
                            }
                        }
                        for (int slot = 0; slot < 10; slot++) {
                            if (((1 << slot) & settings.mask) != 0) {
                                mergedSettings.put(slot, settings.values[slot]);
                            }
                        }
                        dialogHolder.value = mergedSettings;
                        // For example, a window size going from 65535 to 131072 gives a delta of
                        // 65537, which is added to each stream below. A smaller window gives a
                        // negative delta.
                        windowDelta = (long) mergedSettings.windowSize() - currentSettings.windowSize();
                        if (windowDelta != 0 && !session.streams.isEmpty()) {
                            // Streams are copied under the lock so their limits can be updated
                            // afterwards without holding the session. No copy is made when the
                            // window did not change or no streams are open.
                            writers = (BinaryWriter[]) session.streams.values().toArray(new BinaryWriter[0]);
                        } else {
                            writers = null;
                        }
                        session.peerSettings = (Http2Settings) dialogHolder.value;
                        session.settingsListenerQueue.schedule(new Http2Task(session.connectionName + " onSettings", session, dialogHolder, 0), 0L);
                    }
                    try {
                        // A failure here is passed to session.close with codes 2 and 2 instead
                        // of being thrown.
                        session.writer.applyAndAckSettings((Http2Settings) dialogHolder.value);
                    } catch (IOException e2) {
                        session.close(2, 2, e2);
                    }
                }
                if (writers != null) {
                    int length = writers.length;
                    while (index < length) {
                        BinaryWriter writer = writers[index];
                        synchronized (writer) {
                            writer.writeLimit += windowDelta;
                            if (windowDelta > 0) {
                                // Only growth can let a blocked writer proceed, so only then are
                                // threads waiting on this stream's monitor woken.
                                writer.notifyAll();
                            }
                            index++;
                        }
                    }
                }
                return -1;
        }
    }
}
