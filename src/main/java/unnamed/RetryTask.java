/*
 * Runs one queued HTTP/2 session action chosen by kind. Kind 0 passes the two ints and true to
 * writer.ping. Kind 1 removes stream first from pendingRequests. Any other kind resets stream
 * first with code second. A writer IOException closes the session with 2, 2 and the exception, and
 * every path that returns gives -1.
 */
package unnamed;

import java.io.IOException;

public final class RetryTask extends AbstractTask {
    public final int kind;
    public final Http2Session owner;
    public final int first;
    public final int second;

    public RetryTask(String name, Http2Session session, int first, int second, int kind) {
        super(name, true);
        this.kind = kind;
        this.owner = session;
        this.first = first;
        this.second = second;
    }

    @Override
    public final long execute() {
        switch (this.kind) {
            case 0: {
                Http2Session session = this.owner;
                int first = this.first;
                int second = this.second;
                try {
                    // the writer may throw an IOException it does not declare
                    if (false) {
                        throw (IOException) null;
                    }
                    session.writer.ping(first, second, true);
                }
                catch (IOException e) {
                    session.close(2, 2, e);
                }
                return -1L;
            }
            case 1: {
                // getClass null-checks the session's observer before anything else runs; the
                // observer is not used otherwise.
                this.owner.observer.getClass();
                int second = this.second;
                if (second == 0) {
                    throw null;
                }
                Http2Session session = this.owner;
                // Removal holds the session's monitor, the same lock that any synchronized method
                // of the session takes.
                synchronized (session) {
                    this.owner.pendingRequests.remove(this.first);
                    return -1L;
                }
            }
        }
        Http2Session session = this.owner;
        try {
            // the writer may throw an IOException it does not declare
            if (false) {
                throw (IOException) null;
            }
            int first = this.first;
            int second = this.second;
            if (second == 0) {
                throw null;
            }
            session.writer.resetStream(first, second);
        }
        catch (IOException e) {
            session.close(2, 2, e);
        }
        return -1L;
    }
}
