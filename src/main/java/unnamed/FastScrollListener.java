/*
 * On every scroll it recomputes the decoration's visibility flags and thumb geometry from the
 * RecyclerView's scroll range and offset and the decoration's cached view size, then moves the
 * scroller to state 1 or 0.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Kind 0 keeps a FastScrollerDecoration's thumbs in step with the list: on each scroll it works
 * out which thumbs are needed, their length and centre, and shows the scroller (state 1), or
 * hides it when the content fits.
 */
public final class FastScrollListener extends RecyclerScrollListener {
    public final int kind;
    public final Object owner;

    public FastScrollListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        FastScrollerDecoration decoration = (FastScrollerDecoration) owner;
        int height = decoration.viewHeight;
        int width = decoration.viewWidth;
        int verticalRange = recyclerView.computeVerticalScrollRange();
        int horizontalRange = recyclerView.computeHorizontalScrollRange();
        // A bar is needed only when the content is longer than the view and the view has a size,
        // so a height of 0 keeps it hidden.
        decoration.verticalVisible = verticalRange > height && height > 0;
        decoration.horizontalVisible = horizontalRange > width && width > 0;
        if (!decoration.verticalVisible && !decoration.horizontalVisible) {
            // setState runs only when the state actually changes.
            if (decoration.state != 0) {
                decoration.setState(0);
            }
            return;
        }
        if (decoration.verticalVisible) {
            // Takes the centre of the visible window: the offset plus half the view.
            float middle = recyclerView.computeVerticalScrollOffset() + height / 2.0f;
            // The window's centre is scaled into the view. For example, height 1000, range 4000
            // and offset 1500 give middle 2000 and position 1000·2000/4000 = 500.
            decoration.thumbPosition = (int) (height * middle / verticalRange);
            // Length is height squared over range with integer division, so 1000·1000/4000 = 250,
            // and min caps it at the full height.
            decoration.thumbLength = Math.min(height, height * height / verticalRange);
        }
        if (decoration.horizontalVisible) {
            float middle = recyclerView.computeHorizontalScrollOffset() + width / 2.0f;
            decoration.horizontalThumbPosition = (int) (width * middle / horizontalRange);
            decoration.horizontalThumbWidth = Math.min(width, width * width / horizontalRange);
        }
        // Only the hidden and visible states are moved to visible; any other state is left as it
        // is.
        if (decoration.state == 0 || decoration.state == 1) {
            decoration.setState(1);
        }
    }
}
