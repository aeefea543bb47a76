/*
 * Image-load callback: receives bitmaps with their headers and status codes, and builds one
 * request per key.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.Map;

public interface BitmapLoadCallback {
    void onBitmapLoaded(ImageKey key, Bitmap bitmap, Map headers);
    void onStatusChanged(int status);
    CachedValue createRequest(ImageKey key);
}
