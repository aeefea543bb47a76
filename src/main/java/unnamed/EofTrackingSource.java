/*
 * Wraps a source so that reaching the end is handled once: the first -1 from the wrapped read, or
 * a close before that, calls complete(). After that, reads return -1 until closed, and reads after
 * close are reported as illegal state.
 */
package unnamed;

public final class EofTrackingSource extends ManagedSource {

    public boolean eof;

    @Override
    public final void close() {
        if (this.closed) {
            return;
        }
        // Skipping complete() once eof is set keeps it from running a second time after read
        // already hit the end.
        if (!this.eof) {
            complete();
        }
        this.closed = true;
    }

    @Override
    public final long read(long byteCount, Buffer sink) {
        if (!(byteCount >= 0)) {
            AppLog.illegalArgument(StringUtils.concat(byteCount, "byteCount < 0: "));
            return 0L;
        }
        if (!this.closed) {
            if (this.eof) {
                return -1L;
            }
            long read = super.read(byteCount, sink);
            if (read == -1) {
                this.eof = true;
                complete();
                return -1L;
            }
            return read;
        }
        AppLog.illegalState("closed");
        return 0L;
    }

    public EofTrackingSource(Source source) {
        super(source);
    }
}
