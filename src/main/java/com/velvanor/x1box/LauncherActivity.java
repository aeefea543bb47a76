/*
 * A start screen with no view of its own. On create it initialises GPU driver support, starts the
 * debug log when the stored preference asks for it, and submits the save sync whose completion
 * callback does the routing.
 */
package com.velvanor.x1box;

import android.app.Activity;
import android.os.Bundle;

import unnamed.ActionDispatcher;
import unnamed.DebugLog;
import unnamed.HakuxSaveSync;
import unnamed.LauncherTask;

/**
 * The app's start screen. It brings saves the emulator wrote back into the HDD image (off the UI
 * thread), then routes on: to the setup wizard until setup is complete, else to the game library
 * (ActionDispatcher kind 7 posts FrameUpdater kind 8 when the sync is done).
 */
public final class LauncherActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GpuDriverHelper.init(this);
        // Debug logging, once turned on in the settings, runs from the app's start.
        if (getSharedPreferences(SettingsActivity.PREFS_NAME, MODE_PRIVATE).getBoolean(DebugLog.PREF_KEY, false) && !DebugLog.enabled) {
            DebugLog.start(this);
        }
        // Action 1 syncs hakuX -> image; the callback runs whether the sync succeeded or not.
        HakuxSaveSync.submitSync(new LauncherTask(this, 1), new ActionDispatcher(7, this));
    }
}
