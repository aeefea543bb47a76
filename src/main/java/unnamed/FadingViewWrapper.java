/*
 * A ViewWrapper subtype that only marks a view for alpha animation and adds no behaviour.
 */
package unnamed;

import android.view.View;

/**
 * A wrapped view whose alpha an animation drives (AlphaUpdateListener mode 0).
 */
public final class FadingViewWrapper extends ViewWrapper {
    public FadingViewWrapper(View view) {
        super(view);
    }
}
