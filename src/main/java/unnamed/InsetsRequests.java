/*
 * Makes the platform send window insets to the view again, which reruns any installed insets
 * listener.
 */
package unnamed;

import android.view.View;

/**
 * Asks for a new dispatch of window insets to a view.
 */
public final class InsetsRequests {
    private InsetsRequests() {
    }

    public static void requestApply(View view) {
        view.requestApplyInsets();
    }
}
