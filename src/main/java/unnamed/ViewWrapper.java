/*
 * Wraps a single view so it can be used as an Element.
 */
package unnamed;

import android.view.View;

/**
 * An element that stands for one view.
 */
public class ViewWrapper implements Element {
    public final View view;

    public ViewWrapper(View view) {
        this.view = view;
    }
}
