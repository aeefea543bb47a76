/*
 * Base for per-API insets behaviour, holding the owning WindowInsetsCompat and the platform
 * insets; rootViewInsets stays null until set. By default getDisplayCutout returns null and
 * consumeDisplayCutout returns the host unchanged.
 */
package unnamed;

import android.view.WindowInsets;

/**
 * Per-API behaviour of one WindowInsetsCompat: the compat object it belongs to, its platform
 * insets, and the insets of the root view when known. With nothing API-specific, the display
 * cutout is absent and consuming it changes nothing.
 */
public abstract class WindowInsetsBase {
    public final WindowInsetsCompat host;
    public final WindowInsets platformInsets;
    public WindowInsetsCompat rootViewInsets;

    public WindowInsetsBase(WindowInsetsCompat host, WindowInsets platformInsets) {
        this.host = host;
        this.platformInsets = platformInsets;
    }

    public WindowInsetsCompat consumeDisplayCutout() {
        return this.host;
    }

    public DisplayCutoutCompat getDisplayCutout() {
        return null;
    }
}
