/*
 * Re-tints the list's selector with tintList after every drawable-state refresh, so the tint is
 * reapplied on each state change; a null tintList clears the selector's tint.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.widget.ListView;

/**
 * The list of a drop-down popup. Its item selector is tinted with tintList (none when null) each
 * time the drawable state is refreshed.
 */
public class TintableView extends ListView {
    public ColorStateList tintList;

    public TintableView(Context context) {
        super(context);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        Drawable selector = getSelector();
        // Skips tinting when no selector is set.
        if (selector != null) {
            selector.setTintList(this.tintList);
        }
    }
}
