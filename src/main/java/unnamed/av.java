package unnamed;

import java.net.SocketTimeoutException;

public final class av extends c7 {
    public final bv m;

    public av(bv owner) {
        this.m = owner;
    }

    public final void k() throws SocketTimeoutException {
        // Throws only when i() reports true.
        if (i()) {
            throw new SocketTimeoutException("timeout");
        }
    }

    @Override
    public final void j() {
        this.m.e(9);
        uu http2Connection = this.m.b;
        synchronized (http2Connection) {
            long answered = http2Connection.n;
            long sent = http2Connection.m;
            if (answered < sent) {
                return;
            }
            http2Connection.m = sent + 1;
            http2Connection.o = System.nanoTime() + 1000000000;
        }
        gg0 taskRunner = http2Connection.h;
        su pingTask = new su(ae0.g(new StringBuilder(), http2Connection.c, " ping"), http2Connection, 0);
        taskRunner.c(pingTask, 0L);
    }
}
