/*
 * Passes platform inset callbacks to an InsetsListener as WindowInsetsCompat values. It remembers
 * the last insets it handled so repeats can be told apart on older releases.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

public final class WindowInsetsHandler implements View.OnApplyWindowInsetsListener {
    public final View hostView;
    public final InsetsListener listener;
    public WindowInsetsCompat lastInsets;

    public WindowInsetsHandler(View view, InsetsListener listener) {
        hostView = view;
        this.listener = listener;
        lastInsets = null;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        WindowInsetsCompat compatInsets = WindowInsetsCompat.toWindowInsetsCompat(windowInsets, view);
        int sdkInt = Build.VERSION.SDK_INT;
        // Below API 30, insets are first dispatched to the host view through InsetsCompat. A
        // repeat of the last insets calls the listener without storing them or requesting another
        // apply.
        if (sdkInt < Build.VERSION_CODES.R) {
            InsetsCompat.dispatch(windowInsets, hostView);
            if (compatInsets.equals(lastInsets)) {
                return listener.onApply(view, compatInsets).toWindowInsets();
            }
        }
        lastInsets = compatInsets;
        WindowInsetsCompat result = listener.onApply(view, compatInsets);
        if (sdkInt >= Build.VERSION_CODES.R) {
            return result.toWindowInsets();
        }
        // Below API 30, each new set of insets also triggers InsetsRequests.requestApply on the
        // view after the listener runs.
        InsetsRequests.requestApply(view);
        return result.toWindowInsets();
    }
}
