/*
 * Interface with one method that returns the drawable for a resource id, given a context.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Loads drawables by resource id.
 */
public interface DrawableSource {
    Drawable getDrawable(Context context, int id);
}
