/*
 * Hands each captured Bitmap to a new background thread, which runs a TaskRunnable with the saver,
 * quality and failure callback, so invoke returns Unit without waiting for the save to finish.
 */
package unnamed;

import android.graphics.Bitmap;

public final class BitmapSaveHandler implements Callback {
    public final SettingsProvider saver;
    public final int quality;
    public final AlertDialogCompat callback;

    public BitmapSaveHandler(SettingsProvider saveBitmapUseCase, int quality, AlertDialogCompat failureCallback) {
        this.saver = saveBitmapUseCase;
        this.quality = quality;
        this.callback = failureCallback;
    }

    @Override
    public final Object invoke(Object object) {
        Bitmap bitmap = (Bitmap)object;
        new Thread(new TaskRunnable(bitmap, this.saver, this.quality, this.callback, 3)).start();
        return Unit.INSTANCE;
    }
}
