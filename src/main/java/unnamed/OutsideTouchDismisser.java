/*
 * A touch listener for a dialog window. Touches inside the content area, which is
 * android.R.id.content offset by the left and top of the rect given at construction, are left to
 * normal handling. Other touches go to the dialog's own onTouchEvent.
 */
package unnamed;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public final class OutsideTouchDismisser implements View.OnTouchListener {
    public final int insetLeft;
    public final int insetTop;
    public final AlertDialogCompat dialog;

    public OutsideTouchDismisser(AlertDialogCompat dialog, Rect rect) {
        this.dialog = dialog;
        this.insetLeft = rect.left;
        this.insetTop = rect.top;
        ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        View content = view.findViewById(android.R.id.content);
        int left = content.getLeft() + this.insetLeft;
        // Example: content at left 10 and width 100, with an inset of 5, gives left 15 and right
        // 115.
        int right = content.getWidth() + left;
        int top = content.getTop() + this.insetTop;
        int bottom = content.getHeight() + top;
        RectF bounds = new RectF(left, top, right, bottom);
        // Returning false lets touches inside the content reach the view's usual handling.
        if (bounds.contains(motionEvent.getX(), motionEvent.getY())) {
            return false;
        }
        // The copy keeps the caller's event unchanged while the dialog receives the changed
        // action.
        MotionEvent copy = MotionEvent.obtain(motionEvent);
        // On a copy of the event, ACTION_UP outside the content becomes ACTION_OUTSIDE.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            copy.setAction(MotionEvent.ACTION_OUTSIDE);
        }
        view.performClick();
        return this.dialog.onTouchEvent(copy);
    }
}
