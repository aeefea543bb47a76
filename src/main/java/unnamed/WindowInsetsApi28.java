/*
 * Adds display cutout handling on top of WindowInsetsBase by reading the wrapped platform
 * WindowInsets. The cutout getter returns null when the platform reports no cutout and otherwise
 * wraps it. Consuming the cutout wraps the platform's result with no root view.
 */
package unnamed;

import android.view.DisplayCutout;
import android.view.WindowInsets;

import java.util.Objects;

public abstract class WindowInsetsApi28 extends WindowInsetsBase {
    public WindowInsetsApi28(WindowInsetsCompat windowInsetsCompat, WindowInsets windowInsets) {
        super(windowInsetsCompat, windowInsets);
    }

    @Override
    public WindowInsetsCompat consumeDisplayCutout() {
        return WindowInsetsCompat.toWindowInsetsCompat(platformInsets.consumeDisplayCutout(), null);
    }

    @Override
    public DisplayCutoutCompat getDisplayCutout() {
        DisplayCutout displayCutout = platformInsets.getDisplayCutout();
        if (displayCutout == null) {
            return null;
        }
        return new DisplayCutoutCompat(displayCutout);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WindowInsetsApi28)) {
            return false;
        }
        WindowInsetsApi28 windowInsetsApi28 = (WindowInsetsApi28) obj;
        // Equality needs both the platform insets and the root view insets to match. hashCode uses
        // only the platform insets, so equal objects still hash alike.
        return Objects.equals(platformInsets, windowInsetsApi28.platformInsets)
                && Objects.equals(rootViewInsets, windowInsetsApi28.rootViewInsets);
    }

    @Override
    public int hashCode() {
        return platformInsets.hashCode();
    }
}
