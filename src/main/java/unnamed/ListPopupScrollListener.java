/*
 * When the user starts a touch scroll in the popup's list, this runs the popup's pending resize at
 * once instead of waiting for the posted run.
 */
package unnamed;

import android.widget.AbsListView;
import android.widget.PopupWindow;

public final class ListPopupScrollListener implements AbsListView.OnScrollListener {

    public final ListPopup owner;

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        ListPopup helper = this.owner;
        PopupResizer resizer = helper.resizeRunnable;
        PopupWindow popup = helper.popupWindow;
        // Flings and idle states are ignored, as are popups that use INPUT_METHOD_NOT_NEEDED or
        // have no content view.
        if (scrollState != SCROLL_STATE_TOUCH_SCROLL) {
            return;
        }
        if (popup.getInputMethodMode() == PopupWindow.INPUT_METHOD_NOT_NEEDED) {
            return;
        }
        Object contentView = popup.getContentView();
        if (contentView == null) {
            return;
        }
        // Removing the posted callback first stops the same resize from running again later.
        helper.handler.removeCallbacks(resizer);
        resizer.run();
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public ListPopupScrollListener(ListPopup owner) {
        this.owner = owner;
    }
}
