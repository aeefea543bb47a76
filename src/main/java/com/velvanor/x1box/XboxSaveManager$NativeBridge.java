/*
 * Single JNI entry point to native save-management code for HDD images. nativeOpen returns a
 * handle, which the list, read, import, export, remove and space calls take, and nativeClose
 * releases it.
 */
package com.velvanor.x1box;

final class XboxSaveManager$NativeBridge {
    public static final XboxSaveManager$NativeBridge INSTANCE = new XboxSaveManager$NativeBridge();

    static {
        // Both libraries load once, when the class initializes, SDL3 first; a missing library
        // surfaces as an error on first use.
        System.loadLibrary("SDL3");
        System.loadLibrary("xemu");
    }

    public XboxSaveManager$NativeBridge() {
    }

    public final native void nativeClose(long handle);

    public final native void nativeExport(long handle, String source, String destination);

    public final native void nativeImport(long handle, String source, String destination);

    public final native String[] nativeList(long handle, String path, boolean recursive);

    public final native long nativeOpen(String imagePath, boolean writable);

    public final native byte[] nativeReadFile(long handle, String path);

    public final native void nativeRemove(long handle, String path);

    public final native long[] nativeSpace(long handle);
}
