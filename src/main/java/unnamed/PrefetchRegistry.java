/*
 * Collects positions for a RecyclerView to prefetch, each paired with a pixel distance, as flat
 * pairs in one int array. collectPrefetchPositions clears the previous batch and asks the layout
 * manager to report positions, which come back through addPosition. dx and dy give the scroll
 * delta used for adjacent prefetch. When a batch is larger than the manager's recorded maximum,
 * that maximum is raised and m() is called on the view's recycler.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

public final class PrefetchRegistry {

    public int count;
    public int dx;
    public int dy;
    // Pairs of (layout position, pixel distance), unused slots hold -1
    public int[] prefetchArray;

    public final void addPosition(int layoutPosition, int pixelDistance) {
        if (layoutPosition < 0) {
            AppLog.illegalArgument("Layout positions must be non-negative");
            return;
        }
        if (pixelDistance < 0) {
            AppLog.illegalArgument("Pixel distance must be non-negative");
            return;
        }
        // Each entry takes two slots, so entry n starts at index 2n; the third entry (count 2)
        // writes indices 4 and 5.
        int index = this.count * 2;
        int[] current = this.prefetchArray;
        if (current == null) {
            current = new int[4];
            this.prefetchArray = current;
            Arrays.fill(current, -1);
        } else if (index >= current.length) {
            // When full, the length equals count*2, so count*4 doubles it; the third entry grows 4
            // slots to 8. Copied slots keep their values, while the new ones start at 0, not -1.
            int[] grown = new int[this.count * 4];
            this.prefetchArray = grown;
            System.arraycopy(current, 0, grown, 0, current.length);
        }
        int[] positions = this.prefetchArray;
        positions[index] = layoutPosition;
        positions[index + 1] = pixelDistance;
        this.count++;
    }

    public final void collectPrefetchPositions(RecyclerView view, boolean nested) {
        // Resetting count reuses the array, and filling it with -1 marks every slot unused without
        // shrinking it.
        this.count = 0;
        int[] positions = this.prefetchArray;
        if (positions != null) {
            Arrays.fill(positions, -1);
        }
        RecyclerView.LayoutManager layoutManager = view.mLayout;
        if (view.mAdapter != null && layoutManager != null && layoutManager.prefetchEnabled) {
            if (nested) {
                if (!view.mAdapterHelper.i()) {
                    layoutManager.collectInitialPrefetchPositions(view.mAdapter.getItemCount(), this);
                }
            } else if (!view.hasPendingAdapterUpdates()) {
                layoutManager.collectAdjacentPrefetchPositions(this.dx, this.dy, view.mState, this);
            }
            int collected = this.count;
            if (collected > layoutManager.maxPrefetchCount) {
                layoutManager.maxPrefetchCount = collected;
                layoutManager.maxFromNestedPrefetch = nested;
                view.mRecycler.m();
            }
        }
    }
}
