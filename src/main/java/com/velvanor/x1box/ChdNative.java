package com.velvanor.x1box;

import java.io.Closeable;

import unnamed.Charsets;

/**
 * Thin JNI wrapper over the native CHD reader in libx1chd. The native handle is held in
 * {@link #handle} until {@link #close()} releases it.
 */
public final class ChdNative implements Closeable {
    public static final byte[] magic = "MComprHD".getBytes(Charsets.US_ASCII);
    public long handle;

    public static final boolean libraryLoaded;

    static {
        boolean loaded = false;
        try {
            System.loadLibrary("x1chd");
            loaded = true;
        } catch (UnsatisfiedLinkError e) {
            // Native library unavailable; callers check libraryLoaded.
        }
        // Assigned once after the attempt so the final field is false whenever loading fails;
        // calling any native method then throws UnsatisfiedLinkError.
        libraryLoaded = loaded;
    }

    public static final long open(int fd) {
        return nativeOpen(fd);
    }

    public static final boolean read(long handle, long offset, byte[] out) {
        return nativeRead(handle, offset, out);
    }

    public static final long size(long handle) {
        return nativeSize(handle);
    }

    @Override
    public final void close() {
        // Zeroing the handle after release makes a second close a no-op, so the native reader is
        // never freed twice.
        long handle = this.handle;
        if (handle != 0L) {
            nativeClose(handle);
            this.handle = 0L;
        }
    }

    private static final native long nativeOpen(int fd);

    private static final native boolean nativeRead(long handle, long offset, byte[] out);

    private static final native long nativeSize(long handle);

    private static final native void nativeClose(long handle);
}
