/*
 * Wraps a PopupWindow whose content is a ListView, with a resize task posted on the main thread.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.ListView;
import android.widget.PopupWindow;

/**
 * A popup window showing a drop-down list.
 */
public class ListPopup {
    public final PopupWindow popupWindow;
    public final ListView dropDownList;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final PopupResizer resizeRunnable = new PopupResizer(this);

    public ListPopup(Context context) {
        this.popupWindow = new PopupWindow(context);
        this.dropDownList = new ListView(context);
        this.popupWindow.setContentView(this.dropDownList);
    }

    public void dismiss() {
        popupWindow.dismiss();
        // Drops any resize still queued on the main looper, so it does not run against a dismissed
        // popup.
        handler.removeCallbacks(resizeRunnable);
    }
}
