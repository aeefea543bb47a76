/*
 * Draws a vertical and a horizontal fast-scroll thumb and track over a RecyclerView as an item
 * decoration, and answers hit tests on them. The constructor sizes the drawables, wires the fade
 * animator and attaches this object to the RecyclerView as a decoration, an item touch listener
 * and a scroll listener. setState drives visibility. Any non-zero state fades the scrollbars in
 * through show, while leaving the pressed state or entering state 1 posts hideRunnable after a
 * delay. drawDecoration paints only while animationState is non-zero and reads thumb positions and
 * lengths from the fields.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class FastScrollerDecoration extends RecyclerItemDecoration {

    public final int verticalThumbWidth;
    public final int horizontalThumbHeight;
    public int horizontalThumbWidth;
    public int horizontalThumbPosition;
    public final StateListDrawable verticalThumb;
    public final StateListDrawable horizontalThumb;
    public final Drawable verticalTrack;
    public final Drawable horizontalTrack;

    public final int margin;
    public final int verticalTrackWidth;
    public final int horizontalTrackHeight;

    public RecyclerView recyclerView;
    public int state = 0;
    /**
     * Centre of the vertical thumb along y; the thumb spans thumbLength centred on it, both in
     * drawDecoration and in isPointOnVertical.
     */
    public int thumbPosition;
    public float thumbOffset;
    public int thumbLength;
    public float progress;
    public final int inset;
    public int viewWidth = 0;
    public int viewHeight = 0;
    public boolean verticalVisible = false;
    public boolean horizontalVisible = false;

    public final int[] horizontalRange = new int[2];
    public final int[] verticalRange = new int[2];

    public final ValueAnimator showAnimator = ValueAnimator.ofFloat(0f, 1f);

    public final DispatchRunnable hideRunnable = new DispatchRunnable(4, this);

    /**
     * 0 means hidden, so drawDecoration paints nothing. show restarts the fade-in only from 0 or
     * 3.
     */
    public int animationState = 0;

    public int lastTouchX = 0;

    public FastScrollerDecoration(
            @NonNull RecyclerView recyclerView,
            @NonNull StateListDrawable verticalThumb,
            @NonNull Drawable verticalTrack,
            @NonNull StateListDrawable horizontalThumb,
            @NonNull Drawable horizontalTrack,
            int defaultWidth,
            int margin,
            int inset) {
        FastScrollListener scrollListener = new FastScrollListener(0, this);

        this.verticalThumb = verticalThumb;
        this.verticalTrack = verticalTrack;
        this.horizontalThumb = horizontalThumb;
        this.horizontalTrack = horizontalTrack;

        // Each size is at least defaultWidth: a defaultWidth of 8 with an intrinsic width of 12
        // gives 12, and with 5 gives 8. The two horizontal heights take the intrinsic widths of
        // their drawables.
        verticalThumbWidth = Math.max(defaultWidth, verticalThumb.getIntrinsicWidth());
        verticalTrackWidth = Math.max(defaultWidth, verticalTrack.getIntrinsicWidth());
        horizontalThumbHeight = Math.max(defaultWidth, horizontalThumb.getIntrinsicWidth());
        horizontalTrackHeight = Math.max(defaultWidth, horizontalTrack.getIntrinsicWidth());

        this.margin = margin;
        this.inset = inset;

        verticalThumb.setAlpha(255);
        verticalTrack.setAlpha(255);

        showAnimator.addListener(new FadeListener(this));
        showAnimator.addUpdateListener(new FadeUpdateListener(1, this));

        // Detach from the previous view before attaching to the new one
        RecyclerView previous = this.recyclerView;
        if (previous == recyclerView) {
            return;
        }
        if (previous != null) {
            ArrayList decorations = previous.mItemDecorations;
            RecyclerView.LayoutManager layout = previous.mLayout;
            if (layout != null) {
                layout.checkNotInLayoutOrScroll("Cannot remove item decoration during a scroll  or layout");
            }
            decorations.remove(this);
            if (decorations.isEmpty()) {
                // With no decorations left, the view skips its own drawing only when over-scroll
                // is OVER_SCROLL_NEVER.
                previous.setWillNotDraw(previous.getOverScrollMode() == View.OVER_SCROLL_NEVER);
            }
            previous.invalidateItemDecorations();
            previous.requestLayout();
            RecyclerView current = this.recyclerView;
            current.mOnItemTouchListeners.remove(this);
            if (current.mInterceptingOnItemTouchListener == this) {
                current.mInterceptingOnItemTouchListener = null;
            }
            ArrayList scrollListeners = this.recyclerView.mScrollListeners;
            if (scrollListeners != null) {
                scrollListeners.remove(scrollListener);
            }
            this.recyclerView.removeCallbacks(hideRunnable);
        }
        this.recyclerView = recyclerView;
        ArrayList decorations = recyclerView.mItemDecorations;
        RecyclerView.LayoutManager layout = recyclerView.mLayout;
        if (layout != null) {
            // checkNotInLayoutOrScroll throws if the RecyclerView is in the middle of a layout or
            // scroll, so construction must not happen then.
            layout.checkNotInLayoutOrScroll("Cannot add item decoration during a scroll  or layout");
        }
        // Tested before adding: the first decoration turns drawing back on, so the view's drawing
        // reaches the decorations.
        if (decorations.isEmpty()) {
            recyclerView.setWillNotDraw(false);
        }
        decorations.add(this);
        recyclerView.invalidateItemDecorations();
        recyclerView.requestLayout();
        // Touches reach this object as an item touch listener, and scroll events reach it through
        // scrollListener, which is built anew by each construction.
        this.recyclerView.mOnItemTouchListeners.add(this);
        this.recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public final void drawDecoration(@NonNull Canvas canvas, @NonNull RecyclerView parent) {
        float translate;
        // A size change records the new size and resets state to 0, which invalidates the view;
        // nothing is drawn on that frame.
        if (viewWidth != recyclerView.getWidth() || viewHeight != recyclerView.getHeight()) {
            viewWidth = recyclerView.getWidth();
            viewHeight = recyclerView.getHeight();
            setState(0);
        } else if (animationState != 0) {
            if (verticalVisible) {
                int trackLeft = viewWidth - verticalThumbWidth;
                // Top edge of the thumb: for example, thumbPosition 400 and thumbLength 100 give
                // 350.
                int thumbOffset = thumbPosition - thumbLength / 2;
                verticalThumb.setBounds(0, 0, verticalThumbWidth, thumbLength);
                verticalTrack.setBounds(0, 0, verticalTrackWidth, viewHeight);
                // In a right-to-left layout the track sits at the left edge. The thumb is mirrored
                // by translating by its width and flipping x, which places it at x
                // 0..verticalThumbWidth.
                if (recyclerView.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                    verticalTrack.draw(canvas);
                    canvas.translate(verticalThumbWidth, thumbOffset);
                    canvas.scale(-1.0f, 1.0f);
                    verticalThumb.draw(canvas);
                    canvas.scale(-1.0f, 1.0f);
                    translate = -thumbOffset;
                    trackLeft = -verticalThumbWidth;
                } else {
                    canvas.translate(trackLeft, 0.0f);
                    verticalTrack.draw(canvas);
                    canvas.translate(0.0f, thumbOffset);
                    verticalThumb.draw(canvas);
                    translate = -thumbOffset;
                    trackLeft = -trackLeft;
                }
                // Undoes both branches' translations so the horizontal drawing starts from the
                // canvas origin. In LTR that is (-trackLeft, -thumbOffset); in RTL it is
                // (-verticalThumbWidth, -thumbOffset).
                canvas.translate(trackLeft, translate);
            }
            if (horizontalVisible) {
                // The top edge of the track uses horizontalThumbHeight. The horizontal thumb is
                // centred on horizontalThumbPosition, as the vertical one is centred on
                // thumbPosition.
                int trackTop = viewHeight - horizontalThumbHeight;
                int thumbOffset = horizontalThumbPosition - horizontalThumbWidth / 2;
                horizontalThumb.setBounds(0, 0, horizontalThumbWidth, horizontalThumbHeight);
                horizontalTrack.setBounds(0, 0, viewWidth, horizontalTrackHeight);
                canvas.translate(0.0f, trackTop);
                horizontalTrack.draw(canvas);
                canvas.translate(thumbOffset, 0.0f);
                horizontalThumb.draw(canvas);
                canvas.translate(-thumbOffset, -trackTop);
            }
        }
    }

    public final boolean isPointOnHorizontal(float x, float y) {
        // Hits the bottom strip of height horizontalThumbHeight, within half the thumb width of
        // its centre. For example, position 300 and width 80 accept x from 260 to 340.
        if (y >= viewHeight - horizontalThumbHeight) {
            if (x >= horizontalThumbPosition - horizontalThumbWidth / 2
                    && x <= (horizontalThumbWidth / 2) + horizontalThumbPosition) {
                return true;
            }
        }
        return false;
    }

    public final boolean isPointOnVertical(float x, float y) {
        // The vertical hit strip is verticalThumbWidth wide, at the left edge in RTL and the right
        // edge otherwise, matching where drawDecoration puts the thumb.
        if (recyclerView.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            if (x > verticalThumbWidth) {
                return false;
            }
        } else if (x < viewWidth - verticalThumbWidth) {
            return false;
        }
        return y >= thumbPosition - thumbLength / 2 && y <= (thumbLength / 2) + thumbPosition;
    }

    public final void setState(int newState) {
        // Entering state 2 shows the thumb as pressed and cancels any pending hide, so it stays
        // visible.
        if (newState == 2 && state != 2) {
            verticalThumb.setState(FastScrollerDecoration.PRESSED_STATE);
            recyclerView.removeCallbacks(hideRunnable);
        }
        if (newState == 0) {
            recyclerView.invalidate();
        } else {
            show();
        }
        // Leaving state 2 clears the pressed look and schedules a hide after 1200 ms. Entering
        // state 1 schedules it after 1500 ms. In both cases any earlier post is removed first.
        if (state == 2 && newState != 2) {
            verticalThumb.setState(FastScrollerDecoration.EMPTY_STATE);
            recyclerView.removeCallbacks(hideRunnable);
            recyclerView.postDelayed(hideRunnable, 1200);
        } else if (newState == 1) {
            recyclerView.removeCallbacks(hideRunnable);
            recyclerView.postDelayed(hideRunnable, 1500);
        }
        state = newState;
    }

    public final void show() {
        // States 1 and 2 leave the running animation alone; in state 3 it is cancelled and
        // replaced.
        if (animationState != 0) {
            if (animationState != 3) {
                return;
            }
            showAnimator.cancel();
        }
        animationState = 1;
        // Starts from the current animated value: for example, an animator cancelled at 0.4 runs
        // from 0.4 to 1 over 500 ms instead of restarting at 0.
        showAnimator.setFloatValues((float) showAnimator.getAnimatedValue(), 1.0f);
        showAnimator.setDuration(500L);
        showAnimator.setStartDelay(0L);
        showAnimator.start();
    }

    /**
     * Converts a drag from start to end, along a thumb range of range[0]..range[1], into a content
     * scroll distance. It returns 0 when the range is empty or the new offset would fall outside
     * 0..contentSize. For example, range {0,100}, scrollRange 1000 and viewLength 200 give
     * contentSize 800. A drag of 20 then yields 160, which is accepted from offset 300 (460) but
     * becomes 0 from offset 700 (860).
     */
    public static int computeScrollOffset(
            float start, float end, int[] range, int scrollRange, int offset, int viewLength) {
        int diff = range[1] - range[0];
        if (diff == 0) {
            return 0;
        }
        int contentSize = scrollRange - viewLength;
        int dragDistance = (int) (((end - start) / (float) diff) * (float) contentSize);
        int newOffset = offset + dragDistance;
        return (newOffset >= contentSize || newOffset < 0) ? 0 : dragDistance;
    }

    public static final int[] PRESSED_STATE = {android.R.attr.state_pressed};
    public static final int[] EMPTY_STATE = new int[0];
}
