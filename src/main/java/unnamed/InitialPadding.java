/*
 * Records a view's layout padding once and, as an insets listener, sets the padding to that base
 * plus the current insets on every dispatch. On API 30 and later it reads the system-bar and
 * display-cutout insets by type; earlier versions use the system window insets. The insets are
 * returned unchanged, so they still travel on.
 */
package unnamed;

import android.graphics.Insets;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

/**
 * A view's padding from its layout, kept so the system bar and cutout insets can be added to it
 * each time insets arrive (not to the padding already grown by earlier insets).
 */
public final class InitialPadding implements InsetsListener {
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public InitialPadding(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public final WindowInsetsCompat onApply(View view, WindowInsetsCompat insets) {
        WindowInsets platform = insets.insets;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Example: a base top of 16 with a 24-pixel status bar gives a top padding of 40, and
            // a second dispatch with the same insets again gives 40, not 64.
            Insets bars = platform.getInsets(WindowInsets.Type.systemBars() | WindowInsets.Type.displayCutout());
            view.setPadding(this.left + bars.left, this.top + bars.top, this.right + bars.right, this.bottom + bars.bottom);
        } else {
            view.setPadding(this.left + platform.getSystemWindowInsetLeft(), this.top + platform.getSystemWindowInsetTop(),
                    this.right + platform.getSystemWindowInsetRight(), this.bottom + platform.getSystemWindowInsetBottom());
        }
        return insets;
    }
}
