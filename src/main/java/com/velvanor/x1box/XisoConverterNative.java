/*
 * Wraps the native ISO-to-XISO converter. Loading the library is attempted once, and a failure is
 * recorded in a flag instead of being thrown.
 */
package com.velvanor.x1box;

import unnamed.ConvertSettings;

public abstract class XisoConverterNative {
    public static final boolean nativeLoaded;

    private static final native String nativeConvertIsoToXisoWithProgress(String inputPath, String outputPath, XisoProgressCallback progressCallback);

    static {
        boolean loaded = false;
        try {
            System.loadLibrary("xiso_converter");
            loaded = true;
        } catch (UnsatisfiedLinkError e) {
        }
        nativeLoaded = loaded;
    }

    /**
     * ConvertSettings is passed straight through as the XisoProgressCallback. When the library is
     * missing, the method returns an error message instead of calling native code.
     */
    public static String convertIsoToXiso(String inputPath, String outputPath, ConvertSettings progressCallback) {
        if (!nativeLoaded) {
            return "ISO converter native library is unavailable";
        }
        return nativeConvertIsoToXisoWithProgress(inputPath, outputPath, progressCallback);
    }
}
