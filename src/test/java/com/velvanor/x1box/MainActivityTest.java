/*
 * Starts the main activity under Robolectric and drives it as a player would. It answers the
 * startup loader dialog with its dashboard entry, presses and releases A through the overlay's
 * controller listener, and leaves through the in-game menu, expecting the activity to finish and
 * start the game library.
 */
package com.velvanor.x1box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

import unnamed.AlertDialogCompat;
import unnamed.ButtonControl;
import unnamed.ButtonId;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void loaderChoiceIsKeptAndButtonsReachTheCore() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialogCompat loader = (AlertDialogCompat) ShadowDialog.getLatestDialog();
        ArrayList<View> found = new ArrayList<>();
        loader.controller.customView.findViewsWithText(found, activity.getString(R.string.xemu_loader_dashboard),
                View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // The flag is set true before the click, so reading false afterwards shows that the
        // dashboard choice cleared it.
        activity.selectedFlag = true;
        found.get(0).performClick();
        assertFalse(activity.selectedFlag);
        assertFalse(loader.isShowing());

        activity.overlay.controllerListener.onButtonPressed(ButtonControl.A);
        assertTrue(activity.pendingReleases.get(ButtonId.A).held);
        activity.overlay.controllerListener.onButtonReleased(ButtonControl.A);
        // The held flag is read only after the main looper has run 60 ms of posted work, so the
        // release may land through delayed main-thread work rather than inside onButtonReleased.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
        assertFalse(activity.pendingReleases.get(ButtonId.A).held);

        activity.showMenu();
        found.clear();
        ((AlertDialogCompat) ShadowDialog.getLatestDialog()).controller.customView.findViewsWithText(found,
                activity.getString(R.string.in_game_menu_exit_to_library), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.get(0).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(GameLibraryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
