package unnamed;

import java.net.SocketTimeoutException;

public final class StreamTimeout extends AsyncTimeout {
    public final BinaryWriter stream;

    public StreamTimeout(BinaryWriter owner) {
        this.stream = owner;
    }

    public final void exitAndThrowIfTimedOut() throws SocketTimeoutException {
        // Throws only when exit() reports true.
        if (exit()) {
            throw new SocketTimeoutException("timeout");
        }
    }

    @Override
    public final void timedOut() {
        this.stream.closeLater(9);
        Http2Session http2Connection = this.stream.connection;
        synchronized (http2Connection) {
            long answered = http2Connection.degradedPongsReceived;
            long sent = http2Connection.degradedPingsSent;
            if (answered < sent) {
                return;
            }
            http2Connection.degradedPingsSent = sent + 1;
            http2Connection.degradedPongDeadlineNs = System.nanoTime() + 1000000000;
        }
        TaskRunnerQueue taskRunner = http2Connection.writerQueue;
        Http2SessionTask pingTask = new Http2SessionTask(StringBuilders.concat(new StringBuilder(), http2Connection.connectionName, " ping"), http2Connection, 0);
        taskRunner.schedule(pingTask, 0L);
    }
}
