/*
 * Plain holder filled field by field before a dialog is built; only context is fixed at
 * construction. Each of the three buttons pairs a text with its listener, items pair with onClick,
 * and customView and onDismissListener are optional. cancelable starts true and stays so unless
 * set false.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * What a DialogBuilder collects for the dialog it creates: texts, list items, a custom view, the
 * three buttons and the dismiss listener. Fields left null are not shown.
 */
public final class DialogParams {
    public final Context context;
    public CharSequence title;
    public CharSequence message;
    public CharSequence[] items;
    // Called with the index of the picked item; the dialog then closes.
    public DialogInterface.OnClickListener onClick;
    public View customView;
    public DialogInterface.OnDismissListener onDismissListener;
    public boolean cancelable = true;
    public CharSequence positiveText;
    public DialogInterface.OnClickListener positiveListener;
    public CharSequence negativeText;
    public DialogInterface.OnClickListener negativeListener;
    public CharSequence neutralText;
    public DialogInterface.OnClickListener neutralListener;

    public DialogParams(Context context) {
        this.context = context;
    }
}
