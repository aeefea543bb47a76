/*
 * Creates its end-icon delegate together with the view, so getEditListener returns a delegate from
 * the start unless the public field is reassigned.
 */
package unnamed;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * The end area of a text field, holding its end icon; editListener is the icon's delegate that
 * hears text changes.
 */
public class Host extends LinearLayout {
    public EndIconDelegate editListener = new EndIconDelegate();

    public Host(Context context) {
        super(context);
    }

    public EndIconDelegate getEditListener() {
        return editListener;
    }
}
