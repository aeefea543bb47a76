package unnamed;

public final class SourceImageSource extends ImageSource {
    public final InputSource source;
    public boolean isClosed;
    public final ImageSourceMetadata metadata;

    public SourceImageSource(InputSource source, ImageSourceMetadata path) {
        this.metadata = path;
        this.source = source;
    }

    @Override
    public final synchronized void close() {
        // The flag is set before the source is released, so source() fails from then on. Both methods
        // are synchronized so they cannot interleave.
        this.isClosed = true;
        InputSource inputSource = this.source;
        if (inputSource != null) {
            CloseUtils.closeQuietly(inputSource);
        }
    }

    @Override
    public final ImageSourceMetadata getMetadata() {
        return this.metadata;
    }

    @Override
    public final synchronized InputSource source() {
        // Any call after close() throws, even though the source reference is still held.
        if (this.isClosed) {
            throw new IllegalStateException("closed");
        }
        InputSource synchronizedSource = this.source;
        if (synchronizedSource == null) {
            BaseFileSystem iOSysFs = BaseFileSystem.INSTANCE;
            throw null;
        }
        return synchronizedSource;
    }
}
