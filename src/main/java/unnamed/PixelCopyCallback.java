package unnamed;

import android.graphics.Bitmap;
import android.view.PixelCopy;

public final class PixelCopyCallback implements PixelCopy.OnPixelCopyFinishedListener {
    public final Callback resultConsumer;
    public final Bitmap bitmap;

    public PixelCopyCallback(Callback callback, Bitmap bitmap) {
        this.resultConsumer = callback;
        this.bitmap = bitmap;
    }

    @Override
    public final void onPixelCopyFinished(int copyResult) {
        // PixelCopy reports SUCCESS only on success. Any other result passes null on, so the
        // consumer must accept null.
        Bitmap bitmap = copyResult == PixelCopy.SUCCESS ? this.bitmap : null;
        this.resultConsumer.invoke(bitmap);
    }
}
