package unnamed;

import java.net.SocketTimeoutException;

public final class av extends c7 {
    public final BinaryWriter m;

    public av(BinaryWriter owner) {
        this.m = owner;
    }

    public final void k() throws SocketTimeoutException {
        // Throws only when exit() reports true.
        if (i()) {
            throw new SocketTimeoutException("timeout");
        }
    }

    @Override
    public final void j() {
        this.m.closeLater(9);
        Http2Session http2Connection = this.m.connection;
        synchronized (http2Connection) {
            long answered = http2Connection.degradedPongsReceived;
            long sent = http2Connection.degradedPingsSent;
            if (answered < sent) {
                return;
            }
            http2Connection.degradedPingsSent = sent + 1;
            http2Connection.degradedPongDeadlineNs = System.nanoTime() + 1000000000;
        }
        gg0 taskRunner = http2Connection.writerQueue;
        su pingTask = new su(StringBuilders.concat(new StringBuilder(), http2Connection.connectionName, " ping"), http2Connection, 0);
        taskRunner.c(pingTask, 0L);
    }
}
