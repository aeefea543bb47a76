// Stands in for androidx.recyclerview.widget.LinearLayoutManager (AndroidX RecyclerView), which no registry
// here serves. Lays the items out one after another in a row (orientation 0) or a column (orientation 1),
// only those that fit the list plus the extra space calculateExtraLayoutSpace asks for, and scrolls them
// along that axis.
package androidx.recyclerview.widget;

import android.view.View;
import android.view.ViewGroup;

import java.util.Map;

import unnamed.ItemHolder;
import unnamed.PrefetchRegistry;
import unnamed.RecyclerLayoutState;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    /** 0 lays items out in a row, 1 in a column. */
    public final int orientation;
    /** The first item at least partly shown, and where its leading edge is relative to the list's start. */
    int anchorPosition;
    int anchorOffset;

    /**
     * Takes only an orientation, fixed from then on; AndroidX's constructors take a Context, and
     * its orientation can be changed later through setOrientation.
     */
    public LinearLayoutManager(int orientation) {
        this.orientation = orientation;
    }

    /**
     * Extra pixels to lay out before the start (index 0) and after the end (index 1) of the list.
     * None by default.
     */
    public void calculateExtraLayoutSpace(RecyclerLayoutState state, int[] extraLayoutSpace) {
        // Always zero in this stub; AndroidX, while a smooth scroll has a target position, gives
        // one page of extra space on the side being laid out towards.
        extraLayoutSpace[0] = 0;
        extraLayoutSpace[1] = 0;
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == VERTICAL;
    }

    private int start() {
        return orientation == HORIZONTAL ? recyclerView.getPaddingLeft() : recyclerView.getPaddingTop();
    }

    private int end() {
        return orientation == HORIZONTAL
                ? recyclerView.getWidth() - recyclerView.getPaddingRight()
                : recyclerView.getHeight() - recyclerView.getPaddingBottom();
    }

    private int leading(View child) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
        return orientation == HORIZONTAL ? child.getLeft() - params.leftMargin : child.getTop() - params.topMargin;
    }

    private int trailing(View child) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
        return orientation == HORIZONTAL ? child.getRight() + params.rightMargin : child.getBottom() + params.bottomMargin;
    }

    /** Measures a child; returns its length along the axis, margins included. */
    private int measure(View child) {
        RecyclerView list = recyclerView;
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
        int horizontalUsed = list.getPaddingLeft() + list.getPaddingRight() + params.leftMargin + params.rightMargin;
        int verticalUsed = list.getPaddingTop() + list.getPaddingBottom() + params.topMargin + params.bottomMargin;
        int widthSpec = childSpec(list.getWidth() - horizontalUsed, params.width, orientation == HORIZONTAL);
        int heightSpec = childSpec(list.getHeight() - verticalUsed, params.height, orientation == VERTICAL);
        child.measure(widthSpec, heightSpec);
        return orientation == HORIZONTAL
                ? child.getMeasuredWidth() + params.leftMargin + params.rightMargin
                : child.getMeasuredHeight() + params.topMargin + params.bottomMargin;
    }

    private static int childSpec(int available, int wanted, boolean alongAxis) {
        available = Math.max(0, available);
        if (wanted >= 0) {
            return View.MeasureSpec.makeMeasureSpec(wanted, View.MeasureSpec.EXACTLY);
        }
        if (wanted == ViewGroup.LayoutParams.MATCH_PARENT) {
            return View.MeasureSpec.makeMeasureSpec(available, View.MeasureSpec.EXACTLY);
        }
        return alongAxis
                ? View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                : View.MeasureSpec.makeMeasureSpec(available, View.MeasureSpec.AT_MOST);
    }

    /** Places a measured child with its leading edge (margin included) at the given point. */
    private void place(View child, int leadingEdge) {
        RecyclerView list = recyclerView;
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
        int width = child.getMeasuredWidth();
        int height = child.getMeasuredHeight();
        if (orientation == HORIZONTAL) {
            int left = leadingEdge + params.leftMargin;
            int top = list.getPaddingTop() + params.topMargin;
            child.layout(left, top, left + width, top + height);
        } else {
            int left = list.getPaddingLeft() + params.leftMargin;
            int top = leadingEdge + params.topMargin;
            child.layout(left, top, left + width, top + height);
        }
    }

    private void shift(int by) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (orientation == HORIZONTAL) {
                child.offsetLeftAndRight(by);
            } else {
                child.offsetTopAndBottom(by);
            }
        }
    }

    @Override
    public void layoutChildren() {
        RecyclerView list = recyclerView;
        Map<Integer, ItemHolder> shown = list.detachAll();
        int count = getItemCount();
        if (count == 0) {
            anchorPosition = 0;
            anchorOffset = 0;
            list.recycleRest(shown);
            return;
        }
        if (anchorPosition >= count) {
            anchorPosition = count - 1;
            anchorOffset = 0;
        }
        int[] extra = new int[2];
        calculateExtraLayoutSpace(list.mState, extra);
        int start = start();
        int end = end();

        // From the anchor towards the end.
        int[] next = fillTowardsEnd(shown, anchorPosition, start + anchorOffset, count, start, end, extra, true);
        // The last item never stops short of the end while earlier items could fill the gap.
        if (next[0] >= count && next[1] < end) {
            int gap = end - next[1];
            shift(gap);
            anchorOffset += gap;
        }
        // From the anchor towards the start.
        int position = anchorPosition - 1;
        int edge = start + anchorOffset;
        while (position >= 0 && edge > start - extra[0]) {
            View view = list.obtainHolder(position, shown).itemView;
            list.addItemView(view, true);
            int length = measure(view);
            edge -= length;
            place(view, edge);
            position--;
        }
        // The first item never starts after the start; the room this frees at the end is filled.
        if (position < 0 && edge > start) {
            shift(start - edge);
            View last = getChildAt(getChildCount() - 1);
            fillTowardsEnd(shown, getPosition(last) + 1, trailing(last), count, start, end, extra, false);
        }
        list.recycleRest(shown);
        updateAnchor();
    }

    /**
     * Adds items from position on, the first at edge, until the end (plus extra space) is reached;
     * with skipLeading, items that lie wholly before the start are not added and move the anchor
     * on. Returns the next position and edge.
     */
    private int[] fillTowardsEnd(Map<Integer, ItemHolder> shown, int position, int edge, int count,
            int start, int end, int[] extra, boolean skipLeading) {
        RecyclerView list = recyclerView;
        int first = position;
        while (position < count && (edge < end + extra[1] || position == first)) {
            ItemHolder holder = list.obtainHolder(position, shown);
            View view = holder.itemView;
            int length = measure(view);
            if (skipLeading && edge + length <= start - extra[0] && position < count - 1) {
                // Scrolled out past the start: not shown; the next item becomes the anchor.
                list.recycle(holder);
                edge += length;
                position++;
                first = position;
                anchorPosition = position;
                anchorOffset = edge - start;
                continue;
            }
            list.addItemView(view, false);
            place(view, edge);
            edge += length;
            position++;
        }
        return new int[] {position, edge};
    }

    /** Makes the first child that reaches into the list the anchor. */
    private void updateAnchor() {
        int start = start();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (trailing(child) > start || i == getChildCount() - 1) {
                anchorPosition = getPosition(child);
                anchorOffset = leading(child) - start;
                return;
            }
        }
    }

    @Override
    public int scrollBy(int delta) {
        if (getChildCount() == 0) {
            return 0;
        }
        View first = getChildAt(0);
        int firstPosition = getPosition(first);
        int before = leading(first);
        anchorOffset -= delta;
        layoutChildren();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (getPosition(child) == firstPosition) {
                return before - leading(child);
            }
        }
        return delta;
    }

    @Override
    public void scrollToPosition(int position) {
        // The item is put at the start here; AndroidX scrolls only as far as needed to make the
        // item visible.
        anchorPosition = Math.max(0, position);
        anchorOffset = 0;
    }

    @Override
    boolean canScrollInDirection(int direction) {
        int count = getChildCount();
        if (count == 0) {
            return false;
        }
        if (direction < 0) {
            View first = getChildAt(0);
            return getPosition(first) > 0 || leading(first) < start();
        }
        View last = getChildAt(count - 1);
        return getPosition(last) < getItemCount() - 1 || trailing(last) > end();
    }

    /** Average length of the shown items, the measure for the scroll offset and range. */
    private float averageLength() {
        int count = getChildCount();
        if (count == 0) {
            return 0;
        }
        return (trailing(getChildAt(count - 1)) - leading(getChildAt(0))) / (float) count;
    }

    @Override
    int computeScrollOffset() {
        if (getChildCount() == 0) {
            return 0;
        }
        View first = getChildAt(0);
        return Math.round(getPosition(first) * averageLength() + (start() - leading(first)));
    }

    @Override
    int computeScrollRange() {
        return Math.round(getItemCount() * averageLength());
    }

    /** The first item prepared before a nested list shows. */
    @Override
    public void collectInitialPrefetchPositions(int itemCount, PrefetchRegistry registry) {
        if (itemCount > 0) {
            // Registers only one item here; AndroidX registers as many as its initial prefetch
            // item count, two by default, starting at the anchor.
            registry.addPosition(Math.min(anchorPosition, itemCount - 1), 0);
        }
    }

    /** The next item in the scroll direction, with the distance before it comes into view. */
    @Override
    public void collectAdjacentPrefetchPositions(int dx, int dy, RecyclerLayoutState state, PrefetchRegistry registry) {
        int delta = orientation == HORIZONTAL ? dx : dy;
        int count = getChildCount();
        if (delta == 0 || count == 0) {
            return;
        }
        if (delta > 0) {
            View last = getChildAt(count - 1);
            int next = getPosition(last) + 1;
            if (next < getItemCount()) {
                registry.addPosition(next, Math.max(0, trailing(last) - end()));
            }
        } else {
            View first = getChildAt(0);
            int previous = getPosition(first) - 1;
            if (previous >= 0) {
                registry.addPosition(previous, Math.max(0, start() - leading(first)));
            }
        }
    }
}
