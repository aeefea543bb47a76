/*
 * Single-method callback, so a lambda can implement it.
 */
package unnamed;

import android.view.View;

/**
 * Gets a view's window insets and returns the insets to pass on.
 */
public interface InsetsListener {
    WindowInsetsCompat onApply(View view, WindowInsetsCompat insets);
}
