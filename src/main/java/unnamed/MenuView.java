/*
 * A view that initialize binds to a MenuEntry and that getItemData reads back.
 */
package unnamed;

public interface MenuView {
    void initialize(MenuEntry itemData);

    MenuEntry getItemData();
}
