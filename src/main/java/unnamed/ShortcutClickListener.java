package unnamed;

import android.view.View;

/**
 * Hands a shortcut-grid item to the grid's click callback.
 */
public final class ShortcutClickListener implements View.OnClickListener {
    public final Callback onClick;
    public final int kind;
    public final Object item;

    public ShortcutClickListener(Callback onClick, int kind, Object item) {
        this.onClick = onClick;
        this.kind = kind;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        onClick.invoke(item);
    }
}
