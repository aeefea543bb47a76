/*
 * Static helper that resolves a colour state list resource through the context's resources, so any
 * theme attributes in it take the context's current theme.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;

public final class ColorResources {
    /** The colour state list resource id, resolved against the context's theme. */
    public static ColorStateList getColorStateList(Context context, int id) {
        return context.getResources().getColorStateList(id, context.getTheme());
    }
}
