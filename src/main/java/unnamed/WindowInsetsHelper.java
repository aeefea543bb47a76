/*
 * Lets window content draw behind the system bars and hides those bars on the emulator screens.
 * configureApi35 first runs configureApi30 and then lets the layout reach into the display cutout.
 * hideSystemBars acts only when the window has an insets controller. The methods keep no state and
 * act only on the Window they are given.
 */
package unnamed;

import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;

/**
 * Lets a window's content draw behind the system bars (edge to edge); the screens then pad their
 * root view by the insets. Before API 30 the screens use system UI visibility flags instead.
 */
public final class WindowInsetsHelper {
    private WindowInsetsHelper() {
    }

    // API 35: edge to edge, also into the display cutout area.
    public static void configureApi35(Window window) {
        configureApi30(window);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Changing the attributes object has no effect until setAttributes hands it back to the
        // window on the next line.
        attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
        window.setAttributes(attributes);
    }

    // The emulator screens: the system bars hide until the user swipes them in.
    public static void hideSystemBars(Window window) {
        WindowInsetsController controller = window.getInsetsController();
        // When the window has no controller, the bars stay as they are and nothing is thrown.
        if (controller != null) {
            controller.hide(WindowInsets.Type.systemBars());
            controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        }
    }

    // API 30 to 34: the decor view no longer fits the system windows.
    public static void configureApi30(Window window) {
        window.setDecorFitsSystemWindows(false);
    }
}
