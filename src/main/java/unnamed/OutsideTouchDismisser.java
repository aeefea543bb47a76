package unnamed;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Lets touches inside the dialog content through and forwards touches outside it to the dialog.
 */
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
        View findViewById = view.findViewById(android.R.id.content);
        // Content bounds are shifted by the insets captured at construction, e.g. left 10 plus
        // inset 16 gives 26.
        int left = findViewById.getLeft() + this.insetLeft;
        int right = findViewById.getWidth() + left;
        int top = findViewById.getTop() + this.insetTop;
        int bottom = findViewById.getHeight() + top;
        RectF rectF = new RectF(left, top, right, bottom);
        // Touches inside the content are not consumed.
        if (rectF.contains(motionEvent.getX(), motionEvent.getY())) {
            return false;
        }
        MotionEvent obtain = MotionEvent.obtain(motionEvent);
        // On a copy of the event, ACTION_UP (1) outside the content becomes ACTION_OUTSIDE (4).
        if (motionEvent.getAction() == 1) {
            obtain.setAction(4);
        }
        view.performClick();
        return this.dialog.onTouchEvent(obtain);
    }
}
