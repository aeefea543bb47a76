/*
 * Lists the actions a button combo can trigger, each with its stored id and a string resource for
 * its title.
 */
package unnamed;

import com.velvanor.x1box.R;

import java.util.List;

/**
 * An action of the core screen that a combo of physical buttons can trigger. id is its key in
 * the stored "hotkeys" text; DEFAULTS lists the actions in the editor's order.
 */
public enum HotkeyItem {
    MENU("menu", R.string.hotkey_menu),
    FAST_FORWARD("fast_forward", R.string.hotkey_fast_forward);

    /**
     * List.of keeps declaration order and is unmodifiable, so the editor's order follows the
     * constants.
     */
    public static final List DEFAULTS = List.of(values());

    public final String id;
    public final int titleRes;

    HotkeyItem(String id, int titleRes) {
        this.id = id;
        this.titleRes = titleRes;
    }
}
