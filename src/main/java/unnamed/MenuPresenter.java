/*
 * Abstract hook for opening an overflow menu; callers read the boolean to learn whether it opened.
 */
package unnamed;

/**
 * The menu presenter of the ActionMenuView stand-in (stubs/java, field t): showOverflowMenu()
 * shows the overflow menu and tells whether it did.
 */
public abstract class MenuPresenter {
    public abstract boolean showOverflowMenu();
}
