/*
 * Keeps the view whose parent is redrawn each frame.
 */
package unnamed;

import android.view.View;

/**
 * Owner of a view whose parent is redrawn on each animation frame.
 */
public class ViewHost {
    public final View view;

    public ViewHost(View view) {
        this.view = view;
    }
}
