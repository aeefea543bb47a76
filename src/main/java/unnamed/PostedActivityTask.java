/*
 * Small dispatcher an activity posts to itself; run picks the branch by kind and casts activity to
 * the type that branch needs.
 */
package unnamed;

import android.app.Activity;

import com.velvanor.x1box.GameLibraryActivity;
import com.velvanor.x1box.hakux.HakuxCoreActivity;

/**
 * A Runnable an activity posts to its own UI thread; kind chooses the work and the activity type.
 * Kind 1: the emulator screen has stored its relaunch frame and now starts the core again. Kind 2:
 * the game library's carousel changed width and is laid out anew.
 */
public final class PostedActivityTask implements Runnable {
    public final Activity activity;
    public final int kind;

    public PostedActivityTask(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 1: {
                // The cast requires kind 1 to be posted only by a HakuxCoreActivity.
                HakuxCoreActivity hakux = (HakuxCoreActivity) this.activity;
                // No save state to load; 1 is the relaunch reason ModsDismissListener passes too.
                HakuxCoreActivity.relaunch(hakux, null, 1);
                return;
            }
            // Every kind other than 1 lands here, so it must come from a GameLibraryActivity, or
            // the cast throws ClassCastException.
            default: {
                GameLibraryActivity library = (GameLibraryActivity) this.activity;
                library.refreshCarousel();
                return;
            }
        }
    }
}
