/*
 * Static helpers that connect platform insets callbacks to InitialPadding.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

/**
 * Installs insets listeners on views.
 */
public final class InsetsListeners {
    private InsetsListeners() {
    }

    // Keeps the view's content clear of the system bars and display cutout by padding it.
    public static void applyPaddingInsets(View view, InitialPadding padding) {
        // Replaces any apply-insets listener already on the view. Each platform WindowInsets is
        // wrapped for the view, handed to padding, and the result is unwrapped for the platform.
        view.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
            @Override
            public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                return padding.onApply(v, WindowInsetsCompat.toWindowInsetsCompat(insets, v)).toWindowInsets();
            }
        });
    }
}
