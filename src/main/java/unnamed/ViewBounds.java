/*
 * Holds the view whose bounds an animation changes.
 */
package unnamed;

import android.view.View;

/**
 * A view whose bounds are being animated.
 */
public final class ViewBounds {
    public final View view;

    public ViewBounds(View view) {
        this.view = view;
    }
}
