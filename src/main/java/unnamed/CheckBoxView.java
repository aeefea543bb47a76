/*
 * A thin CheckBox subclass that only forwards the context and attribute set to the platform
 * constructor.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * The check box the app builds in code for dialog options.
 */
public class CheckBoxView extends CheckBox {
    public CheckBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
