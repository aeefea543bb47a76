/*
 * Starts the view animations of one pending batch of a list item animator, reading each duration
 * from the animator. Moves slide the view back to zero translation. Changes fade the old view out
 * and the new one in. Additions fade the view to full opacity.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;

/**
 * Runs one batch of an item animator: kind 0 moves (Bounds), 1 changes (ChangeInfo), 2 additions
 * (ItemHolder). The batch is then emptied and dropped from the animator's running batches.
 */
public final class AnimationRunner implements Runnable {
    public final DefaultItemAnimator animator;
    public final ArrayList batch;
    public final int kind;

    public AnimationRunner(DefaultItemAnimator animator, ArrayList batch, int kind) {
        this.animator = animator;
        this.batch = batch;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Each item's animation is only started here and then runs on its own; the loop does not
        // wait for it to finish.
        for (Object item : batch) {
            switch (kind) {
                case 0: {
                    View view = ((Bounds) item).source.itemView;
                    view.animate().translationX(0.0f).translationY(0.0f).setDuration(animator.moveDuration).start();
                    break;
                }
                case 1: {
                    ChangeInfo change = (ChangeInfo) item;
                    // Either side of a change may be null, and that side is then left alone.
                    if (change.oldHolder != null) {
                        change.oldHolder.itemView.animate().alpha(0.0f).setDuration(animator.changeDuration).start();
                    }
                    if (change.newHolder != null) {
                        change.newHolder.itemView.animate().alpha(1.0f).setDuration(animator.changeDuration).start();
                    }
                    break;
                }
                default:
                    ((ItemHolder) item).itemView.animate().alpha(1.0f).setDuration(animator.addDuration).start();
                    break;
            }
        }
        // The batch is emptied only after every animation has been started, and is then removed
        // from the running list that matches kind.
        batch.clear();
        (kind == 0 ? animator.movesList : kind == 1 ? animator.changesList : animator.additionsList).remove(batch);
    }
}
