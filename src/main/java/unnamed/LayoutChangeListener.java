/*
 * Layout-change handler with two modes set by kind. With kind 0, the target is a
 * CarouselLayoutManager, and a FrameUpdater is posted whenever any edge moved. With any other
 * kind, the target is a GameLibraryActivity, and a task is posted to the games carousel when the
 * width changed.
 */
package unnamed;

import android.view.View;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.velvanor.x1box.GameLibraryActivity;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final int kind;
    public final Object target;

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        Object target = this.target;
        if (this.kind != 0) {
            GameLibraryActivity activity = (GameLibraryActivity) target;
            // The new width must be positive: a width going from 1080 to 0 posts nothing, while 0
            // to 1080 posts the task. Changes in height alone are ignored.
            if (right - left != oldRight - oldLeft && right > left) {
                View carousel = activity.gamesCarousel;
                if (carousel == null) {
                    Assertions.throwUninitialized("gamesCarousel");
                    throw null;
                }
                carousel.post(new PostedActivityTask(activity, 2));
                return;
            }
            return;
        }
        if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
            view.post(new FrameUpdater(0, (CarouselLayoutManager) target));
        }
    }

    public LayoutChangeListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
