/*
 * Wraps platform WindowInsets; equality and hashing follow the wrapped object.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

import java.util.Objects;

/**
 * Window insets as the app's listeners receive them: a wrapper around the platform insets.
 * toWindowInsetsCompat(insets, view) wraps, toWindowInsets() unwraps.
 */
public final class WindowInsetsCompat {
    public final WindowInsets insets;

    public WindowInsetsCompat(WindowInsets insets) {
        this.insets = insets;
    }

    // Wraps platform insets; view is the view they were dispatched to (may be null).
    public static WindowInsetsCompat toWindowInsetsCompat(WindowInsets insets, View view) {
        // The view argument is not used; every call makes a new wrapper.
        return new WindowInsetsCompat(insets);
    }

    // The platform insets.
    public final WindowInsets toWindowInsets() {
        return this.insets;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Objects.equals lets two wrappers of null insets compare equal.
        return obj instanceof WindowInsetsCompat && Objects.equals(this.insets, ((WindowInsetsCompat) obj).insets);
    }

    @Override
    public int hashCode() {
        // Null insets hash to 0, which matches equals treating two nulls as equal.
        return this.insets == null ? 0 : this.insets.hashCode();
    }
}
