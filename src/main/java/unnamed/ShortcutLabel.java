package unnamed;

import android.content.Context;
import android.widget.TextView;

/**
 * The label of a shortcut-grid button: a TextView that ends a too long label with an ellipsis.
 */
public final class ShortcutLabel extends TextView {
    public ShortcutLabel(Context context) {
        super(context);
        setEllipsize(android.text.TextUtils.TruncateAt.END);
    }
}
