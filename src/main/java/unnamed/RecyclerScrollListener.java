/*
 * Base listener with empty callbacks, so subclasses override only the events they need. It is
 * abstract though it has no abstract methods.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Told when a RecyclerView scrolls (dx/dy in pixels; 0, 0 after a layout pass) and when its scroll
 * state changes (0 idle, 1 dragging, 2 settling). Both do nothing unless overridden.
 */
public abstract class RecyclerScrollListener {
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    }

    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    }
}
