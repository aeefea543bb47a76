/*
 * Keeps a container's layout suppressed while a transition runs. Suppression is lifted on pause,
 * cancel and end, and restored on resume. The suppressed flag records a cancel so that the end
 * step can tell the two cases apart.
 */
package unnamed;

import android.view.ViewGroup;

public final class SuppressLayoutTransition extends ChildListener {
    public final ViewGroup container;
    // Set once the transition has been cancelled.
    public boolean suppressed;

    public SuppressLayoutTransition(ViewGroup container) {
        this.suppressed = false;
        this.container = container;
    }

    @Override
    public final void onPause() {
        LayoutSuppressor.setSuppressed(container, false);
    }

    @Override
    public final void onResume() {
        LayoutSuppressor.setSuppressed(container, true);
    }

    @Override
    public final void onEnd(Transition transition) {
        if (!this.suppressed) {
            LayoutSuppressor.setSuppressed(this.container, false);
        }
        transition.removeListener(this);
    }

    @Override
    public final void onCancel(Transition transition) {
        LayoutSuppressor.setSuppressed(this.container, false);
        this.suppressed = true;
    }
}
