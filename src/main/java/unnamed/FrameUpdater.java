/*
 * Runs one deferred UI job chosen by kind and casts target to the type that kind needs. Kind and
 * target must match when the object is built, because a mismatch only shows up as a
 * ClassCastException when run is called. Kind 8 reads a stored flag to pick the launcher's next
 * screen, kind 0 relays out a carousel, and kind 10 redraws an overlay.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.google.android.material.carousel.CarouselLayoutManager;

import com.velvanor.x1box.GameLibraryActivity;
import com.velvanor.x1box.LauncherActivity;
import com.velvanor.x1box.SetupWizardActivity;

/**
 * A Runnable posted to a view or to the UI thread; kind chooses the work and the type target is
 * cast to. Kind 8 is the launcher's "route on" step once the start-up sync is done.
 * Kind 0 lays a carousel out again after its bounds changed; kind 10 redraws the gamepad overlay.
 */
public final class FrameUpdater implements Runnable {
    public final int kind;
    public final Object target;

    public FrameUpdater(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // The carousel's bounds changed: its items are laid out again for the new size.
                ((CarouselLayoutManager) this.target).requestLayout();
                return;
            case 8:
                routeOn((LauncherActivity) this.target);
                return;
            case 10:
                ((GamepadOverlayView) this.target).scheduleRedraw();
                return;
            default:
                // Any other kind fails loudly, so a kind with no case is never silently dropped.
                throw new IllegalStateException("FrameUpdater kind " + this.kind + " is not handled");
        }
    }

    // The wizard runs until it has stored "setup_complete"; after that the app opens on the game
    // library.
    private static void routeOn(LauncherActivity activity) {
        // A missing flag reads as false, so a fresh install goes to the setup wizard.
        boolean setupComplete = activity.getSharedPreferences("x1box_prefs", Context.MODE_PRIVATE).getBoolean("setup_complete", false);
        Class<?> next = setupComplete ? GameLibraryActivity.class : SetupWizardActivity.class;
        activity.startActivity(new Intent(activity, next));
        // Finishing the launcher removes it from the back stack, so Back from the next screen does
        // not return to it.
        activity.finish();
    }
}
