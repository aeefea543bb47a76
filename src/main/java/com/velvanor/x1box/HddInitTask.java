/*
 * Creates, on a worker thread, each partition folder that the HddInitState lists as missing under
 * the given HDD folder, then posts the outcome to the UI thread in a FileTask that also carries
 * the activity, the button and the folder. The outcome is an Integer count of the folders made, or
 * a ResultFailure wrapping whatever was thrown.
 */
package com.velvanor.x1box;

import com.google.android.material.button.MaterialButton;

import java.io.File;
import java.io.IOException;

import unnamed.FileTask;
import unnamed.HddInitState;
import unnamed.ResultFailure;

/**
 * Initialises the app's HDD folder off the UI thread: creates the partition folders the state
 * found missing, then hands the number created (or a ResultFailure) to FileTask kind 4 on the UI
 * thread.
 */
public final class HddInitTask implements Runnable {
    public final SettingsActivity activity;
    public final File file;
    public final HddInitState state;
    public final MaterialButton button;

    public HddInitTask(SettingsActivity activity, File file, HddInitState state, MaterialButton button) {
        this.activity = activity;
        this.file = file;
        this.state = state;
        this.button = button;
    }

    @Override
    public final void run() {
        Object result;
        try {
            int created = 0;
            // A folder that already exists when the loop reaches it is skipped and not counted.
            // For example, with two names missing and the second created in the meantime, the
            // result is 1.
            for (String partition : this.state.missing) {
                File folder = new File(this.file, partition);
                if (!folder.isDirectory()) {
                    // mkdirs also creates any absent parent, including the HDD folder itself; the
                    // first failure stops the loop and leaves the folders already made in place.
                    if (!folder.mkdirs()) {
                        throw new IOException("Could not create " + folder.getAbsolutePath());
                    }
                    created++;
                }
            }
            result = created;
        } catch (Throwable e) {
            result = new ResultFailure(e);
        }
        this.activity.runOnUiThread(new FileTask(this.activity, this.button, result, this.file));
    }
}
