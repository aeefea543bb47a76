/*
 * Makes an activity's status and navigation bars transparent so its content can draw behind them.
 * apply needs the activity's window, so it runs after the activity is attached.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.view.Window;

/**
 * One-time window set-up of a screen that draws behind the system bars: transparent status and
 * navigation bars, so the screen's own inset padding decides where content starts.
 */
public final class DefaultsKey {
    public final Activity activity;

    public DefaultsKey(Activity activity) {
        this.activity = activity;
    }

    public final void apply() {
        Window window = this.activity.getWindow();
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
    }
}
