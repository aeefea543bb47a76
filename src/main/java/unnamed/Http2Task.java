package unnamed;

import java.io.IOException;

/**
 * Runs one of three jobs chosen by mode; every branch returns -1.
 */
public final class Http2Task extends AbstractTask {
    public final int mode;
    public final Object first;
    public final Object second;

    public Http2Task(String str, Object obj, Object obj2, int i) {
        super(str, true);
        this.mode = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override // unnamed.AbstractTask
    public final long execute() {
        int i = this.mode;
        Object obj = this.second;
        Object obj2 = this.first;
        switch (i) {
            case 0:
                ((Http2Session) obj2).listener.onSettings((Http2Session) obj2, (Http2Settings) ((DialogHolder) obj).value);
                return -1L;
            case 1:
                try {
                    ((Http2Session) obj2).listener.onStream((BinaryWriter) obj);
                } catch (IOException e) {
                    g50.i("Http2Connection.Listener failure for " + ((Http2Session) obj2).connectionName, 4, e);
                    try {
                        ((BinaryWriter) obj).close(2, e);
                    } catch (IOException unused) {
                    }
                }
                return -1L;
            default:
                FrameReaderTask frameReaderTask = (FrameReaderTask) obj2;
                Http2Settings settings = (Http2Settings) obj;
                DialogHolder dialogHolder = new DialogHolder();
                Http2Session http2Connection = frameReaderTask.handler;
                int i4;
                long a;
                BinaryWriter[] binaryWriterArr;
                // Locks are taken in the order http2Connection.w, then http2Connection.
                synchronized (http2Connection.writer) {
                    synchronized (http2Connection) {
                        // Merge the incoming settings over the current ones
                        Http2Settings settings2 = http2Connection.peerSettings;
                        Http2Settings http2Settings = new Http2Settings();
                        i4 = 0;
                        // Only slots 0..9 are merged. The current values are copied first, so an
                        // incoming value set in mask overrides the current one for the same slot.
                        for (int i2 = 0; i2 < 10; i2++) {
                            if (((1 << i2) & settings2.mask) != 0) {
                                http2Settings.put(i2, settings2.values[i2]);
                            }
                        }
                        for (int i3 = 0; i3 < 10; i3++) {
                            if (((1 << i3) & settings.mask) != 0) {
                                http2Settings.put(i3, settings.values[i3]);
                            }
                        }
                        dialogHolder.value = http2Settings;
                        // Change in window size, applied to every writer below. Growing from 65535
                        // to 131070 adds 65535 to each writeLimit; a negative value shrinks them.
                        a = (long) http2Settings.windowSize() - settings2.windowSize();
                        if (a != 0 && !http2Connection.streams.isEmpty()) {
                            // Writers are captured inside the lock and adjusted after it is
                            // released, so no writer's lock is taken while the connection locks
                            // are held.
                            binaryWriterArr = (BinaryWriter[]) http2Connection.streams.values().toArray(new BinaryWriter[0]);
                        } else {
                            binaryWriterArr = null;
                        }
                        http2Connection.peerSettings = (Http2Settings) dialogHolder.value;
                        http2Connection.settingsListenerQueue.c(new Http2Task(http2Connection.connectionName + " onSettings", http2Connection, dialogHolder, 0), 0L);
                    }
                    try {
                        // A failure here is passed to http2Connection.a with codes 2 and 2 instead
                        // of being thrown.
                        http2Connection.writer.applyAndAckSettings((Http2Settings) dialogHolder.value);
                    } catch (IOException e2) {
                        http2Connection.close(2, 2, e2);
                    }
                }
                if (binaryWriterArr != null) {
                    int length = binaryWriterArr.length;
                    while (i4 < length) {
                        BinaryWriter binaryWriter2 = binaryWriterArr[i4];
                        synchronized (binaryWriter2) {
                            binaryWriter2.writeLimit += a;
                            if (a > 0) {
                                // Waiters are woken only when the limit grew.
                                binaryWriter2.notifyAll();
                            }
                            i4++;
                        }
                    }
                }
                return -1;
        }
    }
}
