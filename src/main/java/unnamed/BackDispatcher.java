/*
 * Keeps callbacks in an ArrayDeque; onBackPressed walks it from the last element to the first and
 * stops at the first enabled one, so later callbacks shadow earlier ones.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.Iterator;

/**
 * Hands a back press to the most recently added enabled callback, or to fallback when none is.
 */
public final class BackDispatcher {
    public final ArrayDeque callbacks = new ArrayDeque();
    public final Runnable fallback;
    public boolean hasEnabledCallbacks;

    public BackDispatcher(Runnable fallback) {
        this.fallback = fallback;
    }

    /**
     * The result is true when any callback in the deque is enabled; an empty deque gives false.
     */
    public void updateEnabledCallbacks() {
        boolean enabled = false;
        for (Object callback : callbacks) {
            if (((BackCallback) callback).enabled) {
                enabled = true;
                break;
            }
        }
        this.hasEnabledCallbacks = enabled;
    }

    public void onBackPressed() {
        Iterator iterator = callbacks.descendingIterator();
        while (iterator.hasNext()) {
            BackCallback callback = (BackCallback) iterator.next();
            if (callback.enabled) {
                callback.handleOnBackPressed();
                return;
            }
        }
        // With no enabled callback and a null fallback, the press is dropped.
        if (fallback != null) {
            fallback.run();
        }
    }
}
