package unnamed;

import android.app.Activity;

public abstract class ActivityTransitions {
    public static void suppressTransition(Activity activity) {
        // Replaces the transition of type 1 with no animation, since 0 means no resource; requires
        // API level 34.
        activity.overrideActivityTransition(1, 0, 0);
    }
}
