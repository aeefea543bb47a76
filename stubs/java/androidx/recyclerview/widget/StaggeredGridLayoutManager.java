// Stands in for androidx.recyclerview.widget.StaggeredGridLayoutManager (AndroidX RecyclerView), which no
// registry here serves. The app code only posts its gap check, checkForGaps(); this plain manager lays
// items out one after another like LinearLayoutManager, so a gap check is a fresh layout pass.
package androidx.recyclerview.widget;

public class StaggeredGridLayoutManager extends LinearLayoutManager {

    /**
     * Unlike AndroidX, takes no span count; items form one linear list.
     */
    public StaggeredGridLayoutManager(int orientation) {
        super(orientation);
    }

    /** Checks for gaps between items: lays the items out again; returns whether a pass was asked for. */
    public boolean checkForGaps() {
        if (recyclerView == null || getChildCount() == 0) {
            return false;
        }
        requestLayout();
        return true;
    }
}
