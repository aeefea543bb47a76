package unnamed;

/**
 * A menu item as a MenuView shows it.
 */
public interface MenuEntry extends CompatMenuItem {
}
