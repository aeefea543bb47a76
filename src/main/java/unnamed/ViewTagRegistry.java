/*
 * Views are weak keys, so an entry is dropped once its view is garbage collected.
 */
package unnamed;

import java.util.WeakHashMap;

/**
 * Per-view objects kept for as long as their view lives; keys are views, held weakly.
 */
public final class ViewTagRegistry {
    public static final WeakHashMap viewMap = new WeakHashMap();

    private ViewTagRegistry() {
    }
}
