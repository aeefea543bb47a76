/*
 * Reacts to RecyclerView scrolling for a target chosen by kind. For kind 0, each scroll recomputes
 * a FastScrollerDecoration's bar visibility, thumb positions and thumb lengths from the view's
 * scroll offsets and ranges, then moves its state to 1 or 0. For any other kind, each scroll
 * refreshes a GameLibraryActivity's carousel. Kind 1 also acts when scrolling goes idle: it finds
 * the snapped child, stores that game's URI in the library preferences when it has changed, and
 * then refreshes. The save is skipped when the activity's carousel adapter is null.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velvanor.x1box.GameLibraryActivity;
import com.velvanor.x1box.GameCarouselLayoutManager;

import java.util.List;

public final class CarouselScrollListener extends RecyclerScrollListener {
    /**
     * 0 selects the fast-scroller path and 1 the carousel path with the idle save. Other values
     * only refresh on scroll.
     */
    public final int kind;
    public final Object target;

    public CarouselScrollListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        switch (this.kind) {
            case 0:
                FastScrollerDecoration fastScrollerDecoration = (FastScrollerDecoration) this.target;
                int horizontalOffset = recyclerView.computeHorizontalScrollOffset();
                int verticalOffset = recyclerView.computeVerticalScrollOffset();
                int margin = fastScrollerDecoration.margin;
                int verticalRange = fastScrollerDecoration.recyclerView.computeVerticalScrollRange();
                // A bar shows only when the content is longer than the view and the view is at
                // least margin long. Example: range 3000, height 1000 and margin 48 give true.
                fastScrollerDecoration.verticalVisible = verticalRange - fastScrollerDecoration.viewHeight > 0 && fastScrollerDecoration.viewHeight >= margin;
                int horizontalRange = fastScrollerDecoration.recyclerView.computeHorizontalScrollRange();
                fastScrollerDecoration.horizontalVisible = horizontalRange - fastScrollerDecoration.viewWidth > 0 && fastScrollerDecoration.viewWidth >= margin;
                boolean verticalVisible = fastScrollerDecoration.verticalVisible;
                if (verticalVisible || fastScrollerDecoration.horizontalVisible) {
                    float viewSize;
                    float center;
                    if (verticalVisible) {
                        viewSize = fastScrollerDecoration.viewHeight;
                        // center is the position of the view's middle within the whole content.
                        center = (viewSize / 2.0f) + verticalOffset;
                        // Scales that middle into view coordinates. With height 1000, offset 500
                        // and range 3000, center is 1000 and thumbPosition is 1000*1000/3000 =
                        // 333.
                        fastScrollerDecoration.thumbPosition = (int) ((center * viewSize) / verticalRange);
                        // Length is height*height/range in integer division, capped at the height.
                        // With the same numbers this is 1000*1000/3000 = 333.
                        fastScrollerDecoration.thumbLength = Math.min(fastScrollerDecoration.viewHeight, (fastScrollerDecoration.viewHeight * fastScrollerDecoration.viewHeight) / verticalRange);
                    }
                    if (fastScrollerDecoration.horizontalVisible) {
                        viewSize = fastScrollerDecoration.viewWidth;
                        center = (viewSize / 2.0f) + horizontalOffset;
                        fastScrollerDecoration.horizontalThumbPosition = (int) ((center * viewSize) / horizontalRange);
                        fastScrollerDecoration.horizontalThumbWidth = Math.min(fastScrollerDecoration.viewWidth, (fastScrollerDecoration.viewWidth * fastScrollerDecoration.viewWidth) / horizontalRange);
                    }
                    // While a bar shows, states 0 and 1 become 1, and any other state is left
                    // unchanged.
                    if (fastScrollerDecoration.state == 0 || fastScrollerDecoration.state == 1) {
                        fastScrollerDecoration.setState(1);
                        return;
                    }
                    return;
                } else if (fastScrollerDecoration.state != 0) {
                    fastScrollerDecoration.setState(0);
                    return;
                } else {
                    return;
                }
            default:
                GameLibraryActivity gameLibraryActivity = (GameLibraryActivity) this.target;
                // Every kind other than 0 refreshes on each scroll event.
                gameLibraryActivity.refreshCarousel();
                return;
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Only kind 1 reacts to scroll state changes.
        if (this.kind == 1) {
            GameLibraryActivity gameLibraryActivity = (GameLibraryActivity) this.target;
            // Only when scrolling has settled (idle) is the centred game recorded.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                ItemHolder holder;
                RecyclerView ownerRecyclerView;
                int position;
                // With no adapter the save is skipped, but the carousel is still refreshed at the
                // end.
                GameCarouselAdapter carouselAdapter = gameLibraryActivity.carouselAdapter;
                if (carouselAdapter != null) {
                    CarouselSnapHelper snapHelper = gameLibraryActivity.snapHelper;
                    GameCarouselLayoutManager layoutManager = gameLibraryActivity.carouselLayoutManager;
                    if (layoutManager == null) {
                        Assertions.throwUninitialized("carouselLayoutManager");
                        throw null;
                    }
                    View view = snapHelper.findSnapView(layoutManager);
                    if (view != null) {
                        if (gameLibraryActivity.gamesCarousel == null) {
                            Assertions.throwUninitialized("gamesCarousel");
                            throw null;
                        }
                        holder = RecyclerView.getChildViewHolderInt(view);
                        // position stays -1 when the view has no holder or the holder has no
                        // owning RecyclerView. In that case nothing is saved.
                        if (holder == null || (ownerRecyclerView = holder.ownerRecyclerView) == null) {
                            position = -1;
                        } else {
                            position = ownerRecyclerView.getAdapterPositionInRecyclerView(holder);
                        }
                        if (position != -1) {
                            List games = carouselAdapter.games;
                            // The modulo wraps positions past the end of the list back onto a
                            // game. For example, position 7 with 5 games picks index 2.
                            String uri = ((GameEntry) games.get(position % games.size())).uri.toString();
                            // The field and the preference are written only when the URI differs
                            // from the last one recorded.
                            if (!uri.equals(gameLibraryActivity.lastCarouselUri)) {
                                gameLibraryActivity.lastCarouselUri = uri;
                                gameLibraryActivity.getLibraryPreferences().edit().putString("library_carousel_uri", uri).apply();
                            }
                        }
                    }
                }
                // The refresh runs on every idle state, whether or not a URI was saved.
                gameLibraryActivity.refreshCarousel();
                return;
            }
            return;
        }
    }
}
