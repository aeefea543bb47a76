/*
 * Runs one of two jobs, picked by kind, using fields filled by one of two constructors. Kind 3
 * writes the captured bitmap as the slot's screenshot and then runs SaveStateRunnable on the same
 * thread. Any other kind moves a ProgressDialog to a step and sets its message. run casts first,
 * second and third to the types that kind expects, so each kind must be built with its matching
 * constructor or the cast throws.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A Runnable for one of a few jobs, chosen by kind. Kinds 0 (game library) and 4 (settings) show
 * a progress step in a ProgressDialog and run on the UI thread. Kind 3 runs on its own thread:
 * it stores the captured frame as the slot's screenshot, then saves the emulator state into the
 * slot.
 */
public final class TaskRunnable implements Runnable {
    /**
     * Picks the branch of run: 3 needs the bitmap constructor, and any other value needs the
     * progress constructor.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final int number;
    public final Object third;

    public TaskRunnable(ProgressDialog progressDialog, Activity activity, int progress, String message, int kind) {
        this.kind = kind;
        this.first = progressDialog;
        this.second = activity;
        this.number = progress;
        this.third = message;
    }

    public TaskRunnable(Bitmap bitmap, SettingsProvider saver, int slot, AlertDialogCompat dialog, int kind) {
        this.kind = kind;
        this.first = bitmap;
        this.second = saver;
        this.number = slot;
        this.third = dialog;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 3: {
                Bitmap bitmap = (Bitmap) this.first;
                SettingsProvider saver = (SettingsProvider) this.second;
                int slot = this.number;
                AlertDialogCompat dialog = (AlertDialogCompat) this.third;
                // A failed frame capture arrives as null: the state is saved without a screenshot.
                if (bitmap != null) {
                    File screenshot = saver.stateStore.screenshotFile(slot);
                    File parent = screenshot.getParentFile();
                    // Creating the directories first keeps FileOutputStream from failing on a
                    // missing folder.
                    if (parent != null) {
                        parent.mkdirs();
                    }
                    try (FileOutputStream stream = new FileOutputStream(screenshot)) {
                        // Writes JPEG at quality 90; a failed write still lets the state save
                        // below run.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
                    } catch (IOException ignored) {
                        // The screenshot is optional; the state is still saved.
                    }
                }
                // Runs after the stream is closed, so the screenshot is complete before the state
                // is saved.
                new SaveStateRunnable(saver, slot, dialog).run();
                return;
            }
            default: {
                ProgressDialog progressDialog = (ProgressDialog) this.first;
                progressDialog.setProgress(this.number);
                progressDialog.setMessage((String) this.third);
                return;
            }
        }
    }
}
