/*
 * Checks where LauncherActivity routes, based on the shared preferences. A fresh install goes to
 * SetupWizardActivity and the launcher finishes itself; a setup_complete flag of true sends it to
 * GameLibraryActivity. Both tests wait for the started intent, since routing happens after a
 * background sync.
 */
package com.velvanor.x1box;

import static com.velvanor.x1box.Waits.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    @Test
    public void freshInstallRoutesToSetupWizard() throws Exception {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Intent next = awaitStartedActivity(launcher);
        assertEquals(SetupWizardActivity.class.getName(), next.getComponent().getClassName());
        // The launcher finishes itself once it has routed, so Back does not return to it.
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void completedSetupRoutesToGameLibrary() throws Exception {
        // commit writes the flag before the launcher is built, so the launcher reads it on start.
        RuntimeEnvironment.getApplication().getSharedPreferences("x1box_prefs", 0).edit()
                .putBoolean("setup_complete", true).commit();
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Intent next = awaitStartedActivity(launcher);
        assertEquals(GameLibraryActivity.class.getName(), next.getComponent().getClassName());
    }

    // The launcher routes on from its sync thread through runOnUiThread.
    private static Intent awaitStartedActivity(LauncherActivity launcher) {
        Intent[] next = new Intent[1];
        // A one-element array lets the waiting lambda hand the started intent back out.
        await(() -> (next[0] = shadowOf(launcher).getNextStartedActivity()) != null);
        return next[0];
    }
}
