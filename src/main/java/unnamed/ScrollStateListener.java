/*
 * Reports the end of each real scroll to a ScrollCallback. onScrolled records that movement
 * happened, and onScrollStateChanged turns that record into a single onScrollFinished call once
 * the list is idle.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class ScrollStateListener extends RecyclerScrollListener {
    public final ScrollCallback scrollOwner;
    public boolean scrolling;

    public ScrollStateListener(ScrollCallback scrollOwner) {
        this.scrollOwner = scrollOwner;
        this.scrolling = false;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // onScrollFinished fires once per scroll that actually moved, when scrolling returns to
        // idle.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            if (this.scrolling) {
                this.scrolling = false;
                this.scrollOwner.onScrollFinished();
            }
        }
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // A call with dx and dy both 0 is not counted as movement, so it leaves the flag unchanged
        // and cannot trigger a finish callback by itself.
        if (dx == 0 && dy == 0) {
            return;
        }
        this.scrolling = true;
    }
}
