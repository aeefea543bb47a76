package unnamed;

import android.view.MenuItem;

/**
 * A menu item of the compat menu implementation.
 */
public interface CompatMenuItem extends MenuItem {
}
