/*
 * Keeps the set of activities that have already been given lifecycle reporting.
 */
package unnamed;

import android.app.Activity;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Lifecycle reporting for activities: attach(activity) attaches the reporter to an activity once.
 */
public final class LifecycleReporting {
    /**
     * Backed by a WeakHashMap, so the set keeps no activity alive; a collected activity drops out
     * by itself.
     */
    public static final Set injected = Collections.newSetFromMap(new WeakHashMap());

    /** Marks activity as reporting its lifecycle; a second call for it changes nothing. */
    public static void attach(Activity activity) {
        injected.add(activity);
    }
}
