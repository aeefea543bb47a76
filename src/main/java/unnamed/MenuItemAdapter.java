/*
 * Holds no state of its own besides the wrapped item, so every getter reads the wrapped item at
 * call time, and changes made on the wrapped item directly show through the adapter.
 */
package unnamed;

import android.content.Context;
import android.view.MenuItem;

/**
 * Presents a CompatMenuItem as a framework MenuItem: every call goes to the wrapped item;
 * setters return this adapter.
 */
public final class MenuItemAdapter implements MenuItem {
    public final Context context;
    public final CompatMenuItem item;

    public MenuItemAdapter(Context context, CompatMenuItem item) {
        this.context = context;
        this.item = item;
    }

    @Override
    public int getItemId() {
        // Id, group and order are read on each call and never copied at construction.
        return item.getItemId();
    }

    @Override
    public int getGroupId() {
        return item.getGroupId();
    }

    @Override
    public int getOrder() {
        return item.getOrder();
    }

    @Override
    public android.view.MenuItem setTitle(java.lang.CharSequence title) {
        item.setTitle(title);
        // Returning the adapter rather than whatever the wrapped item's setter returns keeps
        // chained calls typed as a framework MenuItem.
        return this;
    }

    @Override
    public android.view.MenuItem setTitle(int titleRes) {
        // Passes the resource id through; turning it into text is left to the wrapped item.
        item.setTitle(titleRes);
        return this;
    }

    @Override
    public java.lang.CharSequence getTitle() {
        return item.getTitle();
    }

    @Override
    public android.view.MenuItem setTitleCondensed(java.lang.CharSequence title) {
        item.setTitleCondensed(title);
        return this;
    }

    @Override
    public java.lang.CharSequence getTitleCondensed() {
        return item.getTitleCondensed();
    }

    @Override
    public android.view.MenuItem setIcon(android.graphics.drawable.Drawable icon) {
        // The drawable is passed on as given; getIcon returns whatever the wrapped item then
        // holds.
        item.setIcon(icon);
        return this;
    }

    @Override
    public android.view.MenuItem setIcon(int iconRes) {
        item.setIcon(iconRes);
        return this;
    }

    @Override
    public android.graphics.drawable.Drawable getIcon() {
        return item.getIcon();
    }

    @Override
    public android.view.MenuItem setIntent(android.content.Intent intent) {
        item.setIntent(intent);
        return this;
    }

    @Override
    public android.content.Intent getIntent() {
        return item.getIntent();
    }

    @Override
    public android.view.MenuItem setShortcut(char numericChar, char alphaChar) {
        // Both shortcut characters go to the wrapped item in one call, not through the two single
        // setters.
        item.setShortcut(numericChar, alphaChar);
        return this;
    }

    @Override
    public android.view.MenuItem setNumericShortcut(char numericChar) {
        item.setNumericShortcut(numericChar);
        return this;
    }

    @Override
    public char getNumericShortcut() {
        return item.getNumericShortcut();
    }

    @Override
    public android.view.MenuItem setAlphabeticShortcut(char alphaChar) {
        item.setAlphabeticShortcut(alphaChar);
        return this;
    }

    @Override
    public char getAlphabeticShortcut() {
        return item.getAlphabeticShortcut();
    }

    @Override
    public android.view.MenuItem setCheckable(boolean checkable) {
        item.setCheckable(checkable);
        // isCheckable and isChecked read back from the wrapped item, so how checking an
        // uncheckable item behaves is decided there.
        return this;
    }

    @Override
    public boolean isCheckable() {
        return item.isCheckable();
    }

    @Override
    public android.view.MenuItem setChecked(boolean checked) {
        item.setChecked(checked);
        return this;
    }

    @Override
    public boolean isChecked() {
        return item.isChecked();
    }

    @Override
    public android.view.MenuItem setVisible(boolean visible) {
        item.setVisible(visible);
        return this;
    }

    @Override
    public boolean isVisible() {
        // Visibility and enabled state are read back from the wrapped item on every call.
        return item.isVisible();
    }

    @Override
    public android.view.MenuItem setEnabled(boolean enabled) {
        item.setEnabled(enabled);
        return this;
    }

    @Override
    public boolean isEnabled() {
        return item.isEnabled();
    }

    @Override
    public boolean hasSubMenu() {
        return item.hasSubMenu();
    }

    @Override
    public android.view.SubMenu getSubMenu() {
        // Returns the wrapped item's sub-menu directly, with no adapter around it.
        return item.getSubMenu();
    }

    @Override
    public android.view.MenuItem setOnMenuItemClickListener(android.view.MenuItem.OnMenuItemClickListener listener) {
        // The listener is forwarded unchanged; the adapter adds no click handling of its own.
        item.setOnMenuItemClickListener(listener);
        return this;
    }

    @Override
    public android.view.ContextMenu.ContextMenuInfo getMenuInfo() {
        return item.getMenuInfo();
    }

    @Override
    public void setShowAsAction(int actionEnum) {
        // The framework signature returns void here, so nothing is returned; setShowAsActionFlags
        // below forwards the same value and returns the adapter.
        item.setShowAsAction(actionEnum);
    }

    @Override
    public android.view.MenuItem setShowAsActionFlags(int actionEnum) {
        item.setShowAsActionFlags(actionEnum);
        return this;
    }

    @Override
    public android.view.MenuItem setActionView(android.view.View view) {
        // Both action-view setters forward to the wrapped item, and getActionView reports what it
        // holds afterward.
        item.setActionView(view);
        return this;
    }

    @Override
    public android.view.MenuItem setActionView(int resId) {
        item.setActionView(resId);
        return this;
    }

    @Override
    public android.view.View getActionView() {
        return item.getActionView();
    }

    @Override
    public android.view.MenuItem setActionProvider(android.view.ActionProvider actionProvider) {
        // The provider is forwarded as is; no listener or visibility wiring happens in the
        // adapter.
        item.setActionProvider(actionProvider);
        return this;
    }

    @Override
    public android.view.ActionProvider getActionProvider() {
        return item.getActionProvider();
    }

    @Override
    public boolean expandActionView() {
        // The boolean result is the wrapped item's own answer, passed back unchanged.
        return item.expandActionView();
    }

    @Override
    public boolean collapseActionView() {
        return item.collapseActionView();
    }

    @Override
    public boolean isActionViewExpanded() {
        return item.isActionViewExpanded();
    }

    @Override
    public android.view.MenuItem setOnActionExpandListener(android.view.MenuItem.OnActionExpandListener listener) {
        // Forwarded unchanged, like the click listener.
        item.setOnActionExpandListener(listener);
        return this;
    }
}
