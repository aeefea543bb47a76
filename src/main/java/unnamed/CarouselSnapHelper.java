/*
 * Scroll listener that, once attached, waits for the list to come to rest and then snaps the
 * nearest item to the centre. findSnapView picks the shown child with the smallest absolute offset
 * from the centre. distanceToCentre measures that offset along the layout's axis, and
 * onScrollStateChanged scrolls by it. The smooth scroll ends in another idle state, where the item
 * is found at distance 0, so the snapping stops.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Centres a carousel: whenever its list comes to rest, the item closest to the list's centre is
 * scrolled smoothly to the centre.
 */
public class CarouselSnapHelper extends RecyclerScrollListener {
    /**
     * Set by attachToRecyclerView; onScrollStateChanged uses the list passed to it, not this
     * field.
     */
    public RecyclerView recyclerView;

    public void attachToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(this);
    }

    // The shown item whose centre is closest to the list's centre, or null when none is shown.
    public View findSnapView(LinearLayoutManager layoutManager) {
        View closest = null;
        int closestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < layoutManager.getChildCount(); i++) {
            View child = layoutManager.getChildAt(i);
            int distance = Math.abs(distanceToCentre(layoutManager, child));
            // Strict less-than keeps the earlier child on a tie, so of two equally near items the
            // one laid out first wins.
            if (distance < closestDistance) {
                closestDistance = distance;
                closest = child;
            }
        }
        return closest;
    }

    // How far the child's centre lies past the list's centre along the layout's axis.
    public int distanceToCentre(LinearLayoutManager layoutManager, View child) {
        if (layoutManager.orientation == LinearLayoutManager.HORIZONTAL) {
            // Example: a child spanning 300 to 500 in a list 1000 wide has its centre at 400,
            // giving -100. A negative value means the child sits before the centre.
            return (child.getLeft() + child.getRight()) / 2 - layoutManager.getWidth() / 2;
        }
        return (child.getTop() + child.getBottom()) / 2 - layoutManager.getHeight() / 2;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Only the idle state counts, so snapping never competes with a drag or fling. Lists with
        // any other kind of layout manager are left alone.
        if (newState != RecyclerView.SCROLL_STATE_IDLE || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        View snapView = findSnapView(layoutManager);
        if (snapView == null) {
            return;
        }
        int distance = distanceToCentre(layoutManager, snapView);
        // A list that cannot move that way (an end item without padding) stays where it is.
        if (layoutManager.orientation == LinearLayoutManager.HORIZONTAL) {
            if (distance != 0 && recyclerView.canScrollHorizontally(Integer.signum(distance))) {
                recyclerView.smoothScrollBy(distance, 0);
            }
        } else if (distance != 0 && recyclerView.canScrollVertically(Integer.signum(distance))) {
            recyclerView.smoothScrollBy(0, distance);
        }
    }
}
