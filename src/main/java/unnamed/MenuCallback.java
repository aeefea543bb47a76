/*
 * Interface a menu uses to report closing and sub-menu opening to its owner.
 */
package unnamed;

import android.view.Menu;

/**
 * Told when a menu closes (allMenusAreClosing: the whole menu stack closes) and when a sub-menu
 * opens; onOpenSubMenu returns true when it handled the sub-menu itself.
 */
public interface MenuCallback {
    void onCloseMenu(Menu menu, boolean allMenusAreClosing);

    boolean onOpenSubMenu(Menu menu);
}
