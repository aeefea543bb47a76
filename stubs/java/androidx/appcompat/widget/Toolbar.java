// Stands in for androidx.appcompat.widget.Toolbar (AndroidX AppCompat), which no registry here serves.
// The framework Toolbar; field a is its action menu view as the app code reads it (null until set).
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Extends the framework Toolbar; AppCompat's extends ViewGroup.
 */
public class Toolbar extends android.widget.Toolbar {
    /** The action menu view, or null when the toolbar has no menu. */
    public ActionMenuView mMenuView;

    public Toolbar(Context context) {
        super(context);
    }

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
