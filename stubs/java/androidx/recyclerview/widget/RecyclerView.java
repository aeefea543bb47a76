// Stands in for androidx.recyclerview.widget.RecyclerView (AndroidX RecyclerView), which no registry here
// serves. A plain scrolling list: it creates and binds its adapter's items through unnamed.ItemHolder and
// lets its layout manager place them in a row or a column; smooth scrolls move it. Only the members the
// app code uses are here.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.ItemHolder;
import unnamed.PrefetchRegistry;
import unnamed.RecyclerItemDecoration;
import unnamed.RecyclerScrollListener;
import unnamed.RecyclerLayoutState;
import unnamed.ItemAnimator;

public class RecyclerView extends ViewGroup {
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_SETTLING = 2;

    /** The adapter. */
    @SuppressWarnings("rawtypes")
    public Adapter mAdapter;
    /** The layout manager. */
    public LayoutManager mLayout;
    /** Adapter change bookkeeping: changes apply at once here, so none is ever pending. */
    public final AdapterHelper mAdapterHelper = new AdapterHelper();
    /** Spare holders for reuse, per view type. */
    public final Recycler mRecycler = new Recycler();
    /** Layout state handed to the layout manager. */
    public final RecyclerLayoutState mState = new RecyclerLayoutState();
    /** Item decorations, drawn over the items. */
    public final ArrayList<RecyclerItemDecoration> mItemDecorations = new ArrayList<>();
    /** Item touch listeners, and the one handling the current gesture. */
    public final ArrayList<Object> mOnItemTouchListeners = new ArrayList<>();
    public Object mInterceptingOnItemTouchListener;
    /** Scroll listeners (null until the first is added). */
    public ArrayList<RecyclerScrollListener> mScrollListeners;
    /** Item animator (none by default) and whether its run is posted. */
    public ItemAnimator mItemAnimator;
    public boolean mPostedAnimatorRunner;
    public final ViewFlinger mViewFlinger = new ViewFlinger();

    boolean inLayout;
    boolean laidOut;
    boolean dataChanged;
    int scrollState = SCROLL_STATE_IDLE;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(getOverScrollMode() == View.OVER_SCROLL_NEVER);
    }

    @SuppressWarnings("rawtypes")
    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.owner = null;
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.owner = this;
        }
        removeAllViews();
        mRecycler.clear();
        dataChanged = true;
        requestLayout();
    }

    @SuppressWarnings("rawtypes")
    public Adapter getAdapter() {
        return mAdapter;
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        if (mLayout != null) {
            mLayout.recyclerView = null;
        }
        mLayout = layoutManager;
        if (layoutManager != null) {
            layoutManager.recyclerView = this;
        }
        removeAllViews();
        requestLayout();
    }

    public LayoutManager getLayoutManager() {
        return mLayout;
    }

    /** Adds a scroll listener. */
    public void addOnScrollListener(RecyclerScrollListener listener) {
        if (mScrollListeners == null) {
            mScrollListeners = new ArrayList<>();
        }
        mScrollListeners.add(listener);
    }

    /** The holder of a child view, or null for a view this list did not create. */
    public static ItemHolder getChildViewHolderInt(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        return params instanceof LayoutParams ? ((LayoutParams) params).holder : null;
    }

    /** The adapter position of a holder shown by this list, or -1. */
    public int getAdapterPositionInRecyclerView(ItemHolder holder) {
        return holder.ownerRecyclerView == this ? holder.position : -1;
    }

    /** Whether adapter changes wait for the next layout pass. */
    public boolean hasPendingAdapterUpdates() {
        return !laidOut || dataChanged || mAdapterHelper.i();
    }

    /** Decorations changed: redraw them. */
    public void invalidateItemDecorations() {
        // Only redraws here; AndroidX also marks the decorations' item offsets stale and requests
        // a layout.
        invalidate();
    }

    public void scrollToPosition(int position) {
        if (mLayout != null) {
            stopScroll();
            mLayout.scrollToPosition(position);
            requestLayout();
        }
    }

    public void jumpToPositionForSmoothScroller(int position) {
        scrollToPosition(position);
    }

    public void smoothScrollBy(int dx, int dy) {
        // A fixed 250 ms and the OverScroller's default interpolator here; AndroidX derives the
        // duration from the distance, uses a quintic interpolator, and zeroes any axis the layout
        // manager cannot scroll.
        mViewFlinger.smoothScrollBy(dx, dy, 250, null);
    }

    @Override
    public void scrollBy(int x, int y) {
        scrollByInternal(x, y);
    }

    public void stopScroll() {
        mViewFlinger.stop();
        setScrollState(SCROLL_STATE_IDLE);
    }

    @Override
    public int computeHorizontalScrollOffset() {
        return mLayout != null && mLayout.canScrollHorizontally() ? mLayout.computeScrollOffset() : 0;
    }

    @Override
    public int computeHorizontalScrollRange() {
        // Falls back to the width here; AndroidX returns 0 when there is no layout manager or it
        // cannot scroll this way.
        return mLayout != null && mLayout.canScrollHorizontally() ? mLayout.computeScrollRange() : getWidth();
    }

    @Override
    public int computeVerticalScrollOffset() {
        return mLayout != null && mLayout.canScrollVertically() ? mLayout.computeScrollOffset() : 0;
    }

    @Override
    public int computeVerticalScrollRange() {
        // Falls back to the height here, where AndroidX returns 0.
        return mLayout != null && mLayout.canScrollVertically() ? mLayout.computeScrollRange() : getHeight();
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        return mLayout != null && mLayout.canScrollHorizontally() && mLayout.canScrollInDirection(direction);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return mLayout != null && mLayout.canScrollVertically() && mLayout.canScrollInDirection(direction);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sizes from the measure specs alone here, so a wrap_content list takes all the room its
        // parent offers; AndroidX lets the layout manager measure, wrapping the items when
        // auto-measure is on.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int firstBefore = shownPosition(0);
        int lastBefore = shownPosition(getChildCount() - 1);
        inLayout = true;
        try {
            if (mLayout != null) {
                mLayout.layoutChildren();
            } else {
                removeAllViewsInLayout();
            }
        } finally {
            inLayout = false;
        }
        laidOut = true;
        dataChanged = false;
        // Listeners hear of a layout that changed which items are shown, as a scroll by 0, 0.
        if (firstBefore != shownPosition(0) || lastBefore != shownPosition(getChildCount() - 1)) {
            dispatchOnScrolled(0, 0);
        }
    }

    private int shownPosition(int childIndex) {
        if (childIndex < 0 || childIndex >= getChildCount()) {
            return -1;
        }
        ItemHolder holder = getChildViewHolderInt(getChildAt(childIndex));
        return holder != null ? holder.position : -1;
    }

    @Override
    public void draw(Canvas canvas) {
        // Decorations draw only once here, over the items; AndroidX calls each one's onDraw
        // beneath the items as well as onDrawOver above them, then draws the overscroll edge
        // effects.
        super.draw(canvas);
        for (int i = 0; i < mItemDecorations.size(); i++) {
            mItemDecorations.get(i).drawDecoration(canvas, this);
        }
    }

    /** Scrolls by up to dx/dy pixels; returns whether anything moved. */
    boolean scrollByInternal(int dx, int dy) {
        if (mLayout == null || mAdapter == null) {
            return false;
        }
        int consumedX = 0;
        int consumedY = 0;
        inLayout = true;
        try {
            if (dx != 0 && mLayout.canScrollHorizontally()) {
                consumedX = mLayout.scrollBy(dx);
            }
            if (dy != 0 && mLayout.canScrollVertically()) {
                consumedY = mLayout.scrollBy(dy);
            }
        } finally {
            inLayout = false;
        }
        if (consumedX != 0 || consumedY != 0) {
            invalidate();
            dispatchOnScrolled(consumedX, consumedY);
            return true;
        }
        return false;
    }

    void setScrollState(int state) {
        if (state == scrollState) {
            return;
        }
        scrollState = state;
        if (mScrollListeners != null) {
            for (int i = mScrollListeners.size() - 1; i >= 0; i--) {
                mScrollListeners.get(i).onScrollStateChanged(this, state);
            }
        }
    }

    void dispatchOnScrolled(int dx, int dy) {
        if (mScrollListeners != null) {
            for (int i = mScrollListeners.size() - 1; i >= 0; i--) {
                mScrollListeners.get(i).onScrolled(this, dx, dy);
            }
        }
    }

    /** The holder for a position: the one already showing it, a spare one, or a new one; bound. */
    @SuppressWarnings("unchecked")
    ItemHolder obtainHolder(int position, Map<Integer, ItemHolder> shown) {
        ItemHolder holder = shown.remove(position);
        if (holder != null && !dataChanged) {
            return holder;
        }
        if (holder != null) {
            mRecycler.put(holder);
        }
        int viewType = mAdapter.getItemViewType(position);
        holder = mRecycler.take(viewType);
        if (holder == null) {
            holder = mAdapter.onCreateViewHolder(this, viewType);
            holder.viewType = viewType;
        }
        holder.position = position;
        holder.ownerRecyclerView = this;
        mAdapter.onBindViewHolder(holder, position);
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        if (params instanceof LayoutParams) {
            ((LayoutParams) params).holder = holder;
            return holder;
        }
        LayoutParams own = params != null
                ? new LayoutParams(params)
                : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        own.holder = holder;
        holder.itemView.setLayoutParams(own);
        return holder;
    }

    /** Takes every shown item off screen, keyed by position, for the next layout pass to reuse. */
    Map<Integer, ItemHolder> detachAll() {
        Map<Integer, ItemHolder> shown = new HashMap<>();
        for (int i = 0; i < getChildCount(); i++) {
            ItemHolder holder = getChildViewHolderInt(getChildAt(i));
            if (holder != null) {
                shown.put(holder.position, holder);
            }
        }
        removeAllViewsInLayout();
        return shown;
    }

    /** Holders a layout pass did not reuse become spares. */
    void recycleRest(Map<Integer, ItemHolder> rest) {
        for (ItemHolder holder : rest.values()) {
            recycle(holder);
        }
    }

    /** A holder no longer shown becomes a spare. */
    void recycle(ItemHolder holder) {
        holder.ownerRecyclerView = null;
        holder.position = -1;
        mRecycler.put(holder);
    }

    void addItemView(View view, boolean atStart) {
        addViewInLayout(view, atStart ? 0 : -1, view.getLayoutParams(), true);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams params) {
        return params instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams params) {
        return new LayoutParams(params);
    }

    /** An item view's layout parameters; they carry the view's holder. */
    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public ItemHolder holder;

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
            if (source instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) source;
                setMargins(margins.leftMargin, margins.topMargin, margins.rightMargin, margins.bottomMargin);
            }
        }
    }

    /**
     * Supplies the items: how many, a new holder for a view type, and binding a holder to a position.
     * VH is the adapter's holder type (raw use binds plain ItemHolders).
     */
    public abstract static class Adapter<VH extends ItemHolder> {
        /**
         * Only the last list given this adapter hears its changes here; AndroidX notifies every
         * list the adapter is attached to through registered observers.
         */
        RecyclerView owner;

        public abstract int getItemCount();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public int getItemViewType(int position) {
            return 0;
        }

        /** The data changed: every shown item is bound again and laid out anew. */
        public final void notifyDataSetChanged() {
            if (owner != null) {
                owner.dataChanged = true;
                owner.requestLayout();
                owner.invalidate();
            }
        }
    }

    /** Adapter updates are applied at once by this list, so none is ever pending. */
    public static final class AdapterHelper {
        /** Whether adapter updates are pending. */
        public boolean i() {
            return false;
        }
    }

    /** Spare holders per view type, at most cacheSize of each. */
    public final class Recycler {
        private final SparseArray<ArrayList<ItemHolder>> spares = new SparseArray<>();
        int cacheSize = 5;

        /** Sizes the spare cache to the default plus the layout manager's largest prefetch. */
        public void m() {
            // Here the base is 5, the per-type limit of AndroidX's recycled view pool; AndroidX's
            // view cache starts from 2 before the prefetch count is added, and its pool keeps 5
            // per type apart from that.
            cacheSize = 5 + (RecyclerView.this.mLayout != null ? RecyclerView.this.mLayout.maxPrefetchCount : 0);
        }

        void put(ItemHolder holder) {
            ArrayList<ItemHolder> list = spares.get(holder.viewType);
            if (list == null) {
                list = new ArrayList<>();
                spares.put(holder.viewType, list);
            }
            if (list.size() < cacheSize) {
                list.add(holder);
            }
        }

        ItemHolder take(int viewType) {
            ArrayList<ItemHolder> list = spares.get(viewType);
            return list == null || list.isEmpty() ? null : list.remove(list.size() - 1);
        }

        void clear() {
            spares.clear();
        }
    }

    /** Drives smooth scrolls, one animation frame at a time. */
    public final class ViewFlinger implements Runnable {
        private OverScroller scroller;
        private Interpolator interpolator;
        private int lastX;
        private int lastY;

        private OverScroller scroller(Interpolator wanted) {
            if (scroller == null || wanted != interpolator) {
                interpolator = wanted;
                scroller = new OverScroller(getContext(), wanted);
            }
            return scroller;
        }

        public void smoothScrollBy(int dx, int dy, int duration, Interpolator interpolator) {
            lastX = 0;
            lastY = 0;
            setScrollState(SCROLL_STATE_SETTLING);
            scroller(interpolator).startScroll(0, 0, dx, dy, duration);
            postOnAnimation(this);
        }

        void stop() {
            removeCallbacks(this);
            if (scroller != null) {
                scroller.abortAnimation();
            }
        }

        @Override
        public void run() {
            if (scroller == null || !scroller.computeScrollOffset()) {
                setScrollState(SCROLL_STATE_IDLE);
                return;
            }
            int dx = scroller.getCurrX() - lastX;
            int dy = scroller.getCurrY() - lastY;
            lastX = scroller.getCurrX();
            lastY = scroller.getCurrY();
            boolean moved = scrollByInternal(dx, dy) || (dx == 0 && dy == 0);
            if (moved && !scroller.isFinished()) {
                postOnAnimation(this);
            } else {
                scroller.abortAnimation();
                setScrollState(SCROLL_STATE_IDLE);
            }
        }
    }

    /** Places the list's items; subclasses decide where. */
    public abstract static class LayoutManager {
        public RecyclerView recyclerView;
        public boolean prefetchEnabled = true;
        public int maxPrefetchCount;
        public boolean maxFromNestedPrefetch;

        /** Throws with the message while the list is laying out or scrolling. */
        public void checkNotInLayoutOrScroll(String message) {
            if (recyclerView != null && recyclerView.inLayout) {
                throw new IllegalStateException(message);
            }
        }

        /** Positions to prepare before the list first shows (a nested list); none by default. */
        public void collectInitialPrefetchPositions(int itemCount, PrefetchRegistry registry) {
        }

        /** Positions about to scroll into view; none by default. */
        public void collectAdjacentPrefetchPositions(int dx, int dy, RecyclerLayoutState state, PrefetchRegistry registry) {
        }

        /** Lays out the items that fit the list. */
        public abstract void layoutChildren();

        /** Scrolls along the layout's axis; returns the pixels actually scrolled. */
        public abstract int scrollBy(int delta);

        public abstract void scrollToPosition(int position);

        public abstract boolean canScrollHorizontally();

        public abstract boolean canScrollVertically();

        abstract boolean canScrollInDirection(int direction);

        abstract int computeScrollOffset();

        abstract int computeScrollRange();

        public int getChildCount() {
            return recyclerView != null ? recyclerView.getChildCount() : 0;
        }

        public View getChildAt(int index) {
            return recyclerView != null ? recyclerView.getChildAt(index) : null;
        }

        public int getWidth() {
            return recyclerView != null ? recyclerView.getWidth() : 0;
        }

        public int getHeight() {
            return recyclerView != null ? recyclerView.getHeight() : 0;
        }

        public int getItemCount() {
            return recyclerView != null && recyclerView.mAdapter != null ? recyclerView.mAdapter.getItemCount() : 0;
        }

        /** The adapter position of a child view. */
        public int getPosition(View view) {
            ItemHolder holder = getChildViewHolderInt(view);
            return holder != null ? holder.position : -1;
        }

        public void requestLayout() {
            if (recyclerView != null) {
                recyclerView.requestLayout();
            }
        }
    }
}
