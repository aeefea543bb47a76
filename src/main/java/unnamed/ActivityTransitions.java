package unnamed;

import android.app.Activity;

public abstract class ActivityTransitions {
    public static void suppressTransition(Activity activity) {
        // Replaces the closing transition with no animation, since 0 means no resource; requires
        // API level 34.
        activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_CLOSE, 0, 0);
    }
}
