/*
 * Each instance carries one task selector and one payload, and run() casts the payload to the type
 * its branch needs, so a mismatched pair fails with ClassCastException. Two branches repeat: 0
 * reposts itself on the list view every animation frame while its listener is scrolling, and 9
 * drains a TaskScheduler in a loop and resubmits itself to the scheduler's executor if a task
 * throws. Branch 6 starts a DefaultItemAnimator's pending removals, moves, changes and additions,
 * delaying later groups until earlier ones finish. The remaining branches make a single change to
 * a view, animator or layout manager and return.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.SearchView$SearchAutoComplete;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.logging.Level;

/**
 * Runs one of several small UI or background tasks, chosen by taskType, on payload.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * Values 0 through 10 select their own branches; every other value, negative ones included,
     * runs the Toolbar branch.
     */
    public final int taskType;
    /**
     * Its runtime type must match taskType, and most branches dereference it right after the cast,
     * so it must be non-null.
     */
    public final Object payload;
    public DispatchRunnable(int taskType, Object payload) { this.taskType=taskType; this.payload=payload; }

    @Override public final void run() {
        switch (taskType) {
            case 0:
                // The same instance is reposted each frame, so the listener's flags and the
                // scroller's deltaTime carry state from one frame to the next.
                AutoScrollTouchListener scrollTouchListener = (AutoScrollTouchListener) payload;
                {
                    TintableView listView = scrollTouchListener.listHost;
                    FlingScroller scroller = scrollTouchListener.scroller;
                    // Work runs only while scrolling is set. Clearing it ends the cycle, because
                    // the repost at the end of this block is then skipped.
                    if (scrollTouchListener.scrolling) {
                        // On the first frame the ramp clock restarts. A stopTime of -1 means no
                        // release time yet, so the expiry test below stays false.
                        if (scrollTouchListener.startPending) {
                            scrollTouchListener.startPending = false;
                            // One clock reading feeds startTime and deltaTime, so both begin equal
                            // and the first frame's elapsed time is measured from this instant.
                            long currentTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                            scroller.startTime = currentTimeMillis;
                            scroller.stopTime = -1L;
                            scroller.deltaTime = currentTimeMillis;
                            scroller.stopValue = 0.5f;
                        }
                        // Stop once the ramp-down has run past stopTime plus effectiveRampDown, or
                        // when the list can no longer scroll that way.
                        if ((scroller.stopTime > 0 && AnimationUtils.currentAnimationTimeMillis() > scroller.stopTime + scroller.effectiveRampDown) || !scrollTouchListener.canScrollInDirection()) {
                            scrollTouchListener.scrolling = false;
                            break;
                        }
                        if (scrollTouchListener.cancelPending) {
                            // The flag is cleared before the cancel event is sent, so one request
                            // produces one cancel rather than one per frame.
                            scrollTouchListener.cancelPending = false;
                            // Cancel the touch sequence the list is currently tracking
                            long uptimeMillis = SystemClock.uptimeMillis();
                            MotionEvent event = MotionEvent.obtain(uptimeMillis, uptimeMillis, MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0);
                            listView.onTouchEvent(event);
                            event.recycle();
                        }
                        // A deltaTime of 0 means start() never ran, so there is no earlier frame to
                        // measure from.
                        if (scroller.deltaTime == 0) {
                            throw new RuntimeException("Cannot compute scroll delta before calling start()");
                        }
                        // valueAt gives the ramp value i for now; the factor 4i − 4i² is 1 at i of
                        // 0.5 and 0 at i of 0 or 1. Example: 16 ms since the last frame, i of 0.5
                        // and velocityY of 2 give 16 × 1 × 2 = 32 pixels; the int cast truncates
                        // toward zero, so small products scroll 0.
                        long now = AnimationUtils.currentAnimationTimeMillis();
                        float interpolate = scroller.valueAt(now);
                        long elapsed = now - scroller.deltaTime;
                        // Storing now makes the next frame measure only the time since this one.
                        scroller.deltaTime = now;
                        scrollTouchListener.listHost.scrollListBy((int) (elapsed * (interpolate * 4.0f + -4.0f * interpolate * interpolate) * scroller.velocityY));
                        // Reposting comes last, after the scroll, and queues this instance for the
                        // next animation frame; it keeps working only while scrolling stays true.
                        listView.postOnAnimation(this);
                    }
                }
                break;
            case 1:
                HeadersBuilder behaviorHolder = (HeadersBuilder) payload;
                {
                    // behaviorHolder.behavior must hold a BottomSheetBehavior; only a value of 2
                    // in A is changed, to 0, and any other value is left as it is.
                    BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) behaviorHolder.behavior;
                    int value = bottomSheetBehavior.A;
                    if (value == 2) {
                        bottomSheetBehavior.A = 0;
                    }
                }
                break;
            case 2:
                try {
                    // Only the two exceptions carrying these exact messages are swallowed; any
                    // other message, a null one included, is rethrown because TextUtils.equals is
                    // then false.
                    ActivityHost.commitPending((ActivityHost) payload);
                } catch (IllegalStateException e) {
                    if (!TextUtils.equals(e.getMessage(), "Can not perform this action after onSaveInstanceState")) throw e;
                } catch (NullPointerException e2) {
                    if (!TextUtils.equals(e2.getMessage(), "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference")) throw e2;
                }
                break;
            case 3:
                TintableView tintableView = (TintableView) payload;
                // The tint list is dropped first, then drawableStateChanged is called so the view
                // refreshes its drawable state after the change.
                tintableView.tintList = null;
                tintableView.drawableStateChanged();
                break;
            case 4:
                FastScrollerDecoration fastScrollerDecoration = (FastScrollerDecoration) payload;
                {
                    ValueAnimator valueAnimator = fastScrollerDecoration.showAnimator;
                    int state = fastScrollerDecoration.animationState;
                    // State 1 cancels the running animator first, state 2 fades from where it is,
                    // and any other state leaves without change; setting 3 afterwards makes a
                    // repeat run do nothing until the state changes again.
                    if (state != 1) {
                        if (state != 2) break;
                    } else {
                        valueAnimator.cancel();
                    }
                    fastScrollerDecoration.animationState = 3;
                    // The fade starts from the current animated value, so 0.6 runs 0.6 to 0 over
                    // 500 ms; getAnimatedValue is cast to Float, so showAnimator must animate
                    // floats.
                    valueAnimator.setFloatValues(((Float) valueAnimator.getAnimatedValue()).floatValue(), 0.0f);
                    valueAnimator.setDuration(500L);
                    valueAnimator.start();
                }
                break;
            case 5:
                ScrollController scrollController = (ScrollController) payload;
                scrollController.setActive(true);
                break;
            case 6:
                RecyclerView recyclerView = (RecyclerView) payload;
                {
                    // With no item animator nothing is animated, but mPostedAnimatorRunner is
                    // still cleared below.
                    ItemAnimator itemAnimator = recyclerView.mItemAnimator;
                    if (itemAnimator != null) {
                        DefaultItemAnimator animator = (DefaultItemAnimator) itemAnimator;

                    {
                        long removeDelay;
                        long changeDelay;
                        long duration = animator.removeDuration;
                        boolean removalsEmpty = animator.pendingRemovals.isEmpty();
                        boolean movesEmpty = animator.pendingMoves.isEmpty();
                        boolean changesEmpty = animator.pendingChanges.isEmpty();
                        boolean additionsEmpty = animator.pendingAdditions.isEmpty();
                        // If all four pending lists are empty, nothing is started.
                        if (!removalsEmpty || !movesEmpty || !additionsEmpty || !changesEmpty) {
                            // Removals start at once: each view fades its alpha to 0 over
                            // removeDuration and is recorded in removeAnimations.
                            Iterator it = animator.pendingRemovals.iterator();
                            while (it.hasNext()) {
                                ItemHolder itemHolder = (ItemHolder) it.next();
                                View itemView = itemHolder.itemView;
                                ViewPropertyAnimator animate = itemView.animate();
                                animator.removeAnimations.add(itemHolder);
                                animate.setDuration(duration).alpha(0.0f).setListener(new RemoveAnimationListener(animator, itemHolder, animate, itemView)).start();
                            }
                            animator.pendingRemovals.clear();
                            if (!movesEmpty) {
                                // Moves are copied into a fresh batch so pendingMoves can be
                                // cleared. The runner gets type 0 and is posted removeDuration
                                // later on the first move's source view when removals run;
                                // otherwise it starts now.
                                ArrayList moves = new ArrayList();
                                moves.addAll(animator.pendingMoves);
                                animator.movesList.add(moves);
                                animator.pendingMoves.clear();
                                AnimationRunner moveRunner = new AnimationRunner(animator, moves, 0);
                                if (!removalsEmpty) {
                                    View moveView = ((Bounds) moves.get(0)).source.itemView;
                                    moveView.postOnAnimationDelayed(moveRunner, duration);
                                } else {
                                    moveRunner.run();
                                }
                            }
                            if (!changesEmpty) {
                                // Changes follow the move pattern with runner type 1, posted on
                                // the first change's oldHolder view; they wait for removals only,
                                // not for moves.
                                ArrayList changes = new ArrayList();
                                changes.addAll(animator.pendingChanges);
                                animator.changesList.add(changes);
                                animator.pendingChanges.clear();
                                AnimationRunner changeRunner = new AnimationRunner(animator, changes, 1);
                                if (!removalsEmpty) {
                                    View changeView = ((ChangeInfo) changes.get(0)).oldHolder.itemView;
                                    changeView.postOnAnimationDelayed(changeRunner, duration);
                                } else {
                                    changeRunner.run();
                                }
                            }
                            if (!additionsEmpty) {
                                ArrayList additions = new ArrayList();
                                additions.addAll(animator.pendingAdditions);
                                animator.additionsList.add(additions);
                                animator.pendingAdditions.clear();
                                AnimationRunner addRunner = new AnimationRunner(animator, additions, 2);
                                // Additions start at once only when they are the sole pending
                                // work; otherwise they wait for removals and then for the longer
                                // of moves and changes.
                                if (removalsEmpty && movesEmpty && changesEmpty) {
                                    addRunner.run();
                                } else {
                                    if (!removalsEmpty) {
                                        removeDelay = duration;
                                    } else {
                                        removeDelay = 0;
                                    }
                                    if (!movesEmpty) {
                                        // From here on, duration holds the move delay instead of
                                        // removeDuration.
                                        duration = animator.moveDuration;
                                    } else {
                                        duration = 0;
                                    }
                                    if (!changesEmpty) {
                                        changeDelay = animator.changeDuration;
                                    } else {
                                        changeDelay = 0;
                                    }
                                    // Example: removeDuration 120, moveDuration 250 and no changes
                                    // give 120 + max(250, 0) = 370 ms before additions run.
                                    long longest = Math.max(duration, changeDelay);
                                    View addView = ((ItemHolder) additions.get(0)).itemView;
                                    addView.postOnAnimationDelayed(addRunner, removeDelay + longest);
                                }
                            }
                        }
                    }
                    }
                    // Cleared on every path through this branch, even when there is no animator.
                    recyclerView.mPostedAnimatorRunner = false;
                }
                break;
            case 7:
                SearchView$SearchAutoComplete autoComplete = (SearchView$SearchAutoComplete) payload;
                {
                    // The keyboard is requested only when f is set, and f is cleared afterwards,
                    // so a second run does nothing.
                    if (autoComplete.f) {
                        ((InputMethodManager) autoComplete.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(autoComplete, 0);
                        autoComplete.f = false;
                    }
                }
                break;
            case 8:
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) payload;
                staggeredGridLayoutManager.checkForGaps();
                break;
            case 9:
                while (true) { TaskScheduler queue = (TaskScheduler) payload;
                {
                    AbstractTask task;
                    // The task is taken under the scheduler's monitor but run outside it, so other
                    // threads can use the scheduler while the task executes.
                    synchronized (queue) {
                        task = queue.awaitTaskToRun();
                        if (task == null) {
                            break;
                        }
                    }
                    TaskRunnerQueue runner = task.runner;

                    // Checked once per task so the start and end logs pair up; nanoTime stays -1
                    // and is never read when FINE logging is off.
                    boolean isLoggable = TaskScheduler.logger.isLoggable(Level.FINE);
                    long nanoTime = -1;
                    if (isLoggable) {
                        nanoTime = System.nanoTime();
                        Extensions.log(task, runner, "starting");
                    }
                    try {
                        TaskScheduler.runTask(queue, task);
                    } catch (java.lang.Throwable th) {
                        // Hand the loop to a fresh runnable before propagating the failure
                        try {
                            // This same instance is resubmitted to the scheduler's executor before
                            // the rethrow, so draining continues on another run after a failure;
                            // the finally logs the failure even if execute throws.
                            queue.executor.execute(this);
                            throw th;
                        } finally {
                            if (isLoggable) {
                                Extensions.log(task, runner, "failed a run in " + Extensions.formatDuration(System.nanoTime() - nanoTime));
                            }
                        }
                    }
                    if (isLoggable) {
                        Extensions.log(task, runner, "finished run in " + Extensions.formatDuration(System.nanoTime() - nanoTime));
                    }
                }}
                break;
            case 10:
                TextInputLayout textInputLayout = (TextInputLayout) payload;
                {
                    // Performs a click on the view held at c.g, then jumpDrawablesToCurrentState
                    // skips the drawable transitions that the click's state change would start.
                    View view = textInputLayout.c.g;
                    view.performClick();
                    view.jumpDrawablesToCurrentState();
                }
                break;
            default:
                // Runs for every taskType outside 0–10 and opens the overflow menu only when the
                // toolbar has a menu view with a presenter; otherwise it does nothing.
                Toolbar toolbar = (Toolbar) payload;
                {
                    ActionMenuView actionMenuView = toolbar.mMenuView;
                    if (actionMenuView != null) {
                        MenuPresenter menuPresenter = actionMenuView.mPresenter;
                        if (menuPresenter != null) {
                            menuPresenter.showOverflowMenu();
                        }
                    }
                }
                break;
        }
    }
}
