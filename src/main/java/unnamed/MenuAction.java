/*
 * Immutable description of one menu or grid entry; iconRes is a resource id, and callback is run
 * when the entry is chosen.
 */
package unnamed;

/**
 * An entry of a menu or shortcut grid: its label, its icon and what choosing it runs.
 */
public final class MenuAction {
    public final String label;
    public final int iconRes;
    public final Task callback;

    public MenuAction(String label, int iconRes, Task callback) {
        this.label = label;
        this.iconRes = iconRes;
        this.callback = callback;
    }
}
