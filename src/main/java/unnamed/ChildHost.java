/*
 * Holds the view group a transition works on; the reference is fixed once the object is built.
 */
package unnamed;

import android.view.ViewGroup;

/**
 * The container a running transition animates.
 */
public final class ChildHost {
    public final ViewGroup container;

    public ChildHost(ViewGroup container) {
        this.container = container;
    }
}
