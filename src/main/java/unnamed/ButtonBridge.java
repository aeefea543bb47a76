/*
 * Converts a ButtonId to its ordinal and passes it, with the pressed flag, to native code. The
 * static block loads the library before any native call can run.
 */
package unnamed;

/**
 * Hands the xemu screen's on-screen button presses to the emulator core (library "xemu").
 */
public final class ButtonBridge {
    static {
        System.loadLibrary("xemu");
    }

    private ButtonBridge() {
    }

    public static void setButtonState(ButtonId button, boolean pressed) {
        nativeSetButtonState(button.ordinal(), pressed);
    }

    private static native void nativeSetButtonState(int button, boolean pressed);
}
