package com.velvanor.x1box;

/**
 * The emulator library's Insignia helper: writes the DNS addresses into the config sector of an
 * HDD image (XboxLiveDns describes where), with the sector's checksum.
 */
final class XboxInsigniaHelper$NativeBridge {
    public static final XboxInsigniaHelper$NativeBridge INSTANCE = new XboxInsigniaHelper$NativeBridge();

    static {
        // A missing library throws here when the class is first used, and the class then stays
        // unusable.
        System.loadLibrary("SDL3");
        System.loadLibrary("xemu");
    }

    public XboxInsigniaHelper$NativeBridge() {
    }

    // Throws an exception when the image cannot be opened or written.
    public final native void nativeApplyConfigSectorDns(String imagePath, byte[] dns, byte[] secondaryDns);
}
