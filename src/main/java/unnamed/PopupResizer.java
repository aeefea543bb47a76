/*
 * Runnable that checks whether the drop-down list holds more than it shows and, if so, changes the
 * popup's input-method mode.
 */
package unnamed;

import android.widget.PopupWindow;

/**
 * Once the list holds more items than it shows, lets the popup cover the keyboard area
 * (input method not needed) so the list gets the room, and refreshes the popup.
 */
public final class PopupResizer implements Runnable {
    public final ListPopup owner;

    public PopupResizer(ListPopup owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        PopupWindow popup = owner.popupWindow;
        // getCount is the adapter's item total and getChildCount the rows on screen: 20 items in 8
        // rows triggers the change.
        if (owner.dropDownList.getCount() > owner.dropDownList.getChildCount()) {
            popup.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
            if (popup.isShowing()) {
                popup.update();
            }
        }
    }
}
