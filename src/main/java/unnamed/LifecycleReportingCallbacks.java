/*
 * Attaches lifecycle reporting to each activity as it is created; only creation is overridden.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

public final class LifecycleReportingCallbacks extends EmptyActivityLifecycleCallbacks {
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        LifecycleReporting.attach(activity);
    }
}
