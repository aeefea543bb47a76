/*
 * Callback from a two-option button group, given the button id and its check state.
 */
package unnamed;

/**
 * Told when the button with the given view id in a group of two-way options is checked or
 * unchecked.
 */
public interface ToggleListener {
    void onToggled(int id, boolean checked);
}
