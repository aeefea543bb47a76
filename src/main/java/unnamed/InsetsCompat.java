/*
 * Keeps a weak per-view registry of apply-insets listeners and forwards insets to the listener
 * registered for a view. Views without one are ignored, and entries vanish once their view is
 * garbage-collected.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

import java.util.WeakHashMap;

/**
 * Insets-animation listeners by view; dispatch hands a view the insets it receives.
 */
public final class InsetsCompat {
    public static final WeakHashMap animationCallbacks = new WeakHashMap();

    public static void dispatch(WindowInsets insets, View view) {
        View.OnApplyWindowInsetsListener listener = (View.OnApplyWindowInsetsListener) animationCallbacks.get(view);
        if (listener != null) {
            listener.onApplyWindowInsets(view, insets);
        }
    }
}
