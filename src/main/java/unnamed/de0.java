package unnamed;

public final class de0 extends rv {
    public final InputSource c;
    public boolean b;
    public final ig a;

    public de0(InputSource source, ig path) {
        this.a = path;
        this.c = source;
    }

    @Override
    public final synchronized void close() {
        // The flag is set before the source is released, so source() fails from then on. Both methods
        // are synchronized so they cannot interleave.
        this.b = true;
        InputSource inputSource = this.c;
        if (inputSource != null) {
            CloseUtils.closeQuietly(inputSource);
        }
    }

    @Override
    public final ig i() {
        return this.a;
    }

    @Override
    public final synchronized InputSource k() {
        // Any call after close() throws, even though the source reference is still held.
        if (this.b) {
            throw new IllegalStateException("closed");
        }
        InputSource synchronizedSource = this.c;
        if (synchronizedSource == null) {
            FileSystem2 iOSysFs = FileSystem2.INSTANCE;
            throw null;
        }
        return synchronizedSource;
    }
}
