package unnamed;

public final class de0 extends rv {
    public final o8 c;
    public boolean b;
    public final ig a;

    public de0(o8 source, ig path) {
        this.a = path;
        this.c = source;
    }

    @Override
    public final synchronized void close() {
        // The flag is set before the source is released, so k() fails from then on. Both methods
        // are synchronized so they cannot interleave.
        this.b = true;
        o8 inputSource = this.c;
        if (inputSource != null) {
            h.a(inputSource);
        }
    }

    @Override
    public final ig i() {
        return this.a;
    }

    @Override
    public final synchronized o8 k() {
        // Any call after close() throws, even though the source reference is still held.
        if (this.b) {
            throw new IllegalStateException("closed");
        }
        o8 synchronizedSource = this.c;
        if (synchronizedSource == null) {
            kx iOSysFs = ym.a;
            throw null;
        }
        return synchronizedSource;
    }
}
