// Stands in for androidx.appcompat.widget.ActionMenuView (AndroidX AppCompat), which no registry here
// serves. The framework ActionMenuView; field t is its menu presenter as the app code reads it.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.MenuPresenter;

/**
 * Extends the framework class here; AppCompat's ActionMenuView extends LinearLayoutCompat.
 */
public class ActionMenuView extends android.widget.ActionMenuView {
    /** The presenter that shows the overflow menu, or null. */
    public MenuPresenter mPresenter;

    public ActionMenuView(Context context) {
        super(context);
    }

    public ActionMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
