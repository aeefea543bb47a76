/*
 * applyTo sets equal left and right padding while keeping the top and bottom padding. It also
 * turns off clipping so items stay drawn inside the padded area. Calling it again only sets the
 * same values again.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Side padding of the games carousel, in pixels: the list is padded by it at both ends (drawing
 * into the padding), so the first and last games can reach the centre. The carousel's layout
 * manager also lays out that much beyond each end.
 */
public final class CarouselSpacing {
    public final int padding;

    public CarouselSpacing(int padding) {
        this.padding = padding;
    }

    public final void applyTo(RecyclerView recyclerView) {
        recyclerView.setPadding(this.padding, recyclerView.getPaddingTop(), this.padding, recyclerView.getPaddingBottom());
        recyclerView.setClipToPadding(false);
    }
}
