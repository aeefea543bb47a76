/*
 * Base end-icon behaviour whose two text-change hooks do nothing, so a subclass overrides only the
 * hooks it needs.
 */
package unnamed;

/**
 * Behaviour of a text field's end icon (clear text, password toggle, drop-down ...). It hears the
 * field's text changes; the plain delegate ignores them.
 */
public class EndIconDelegate {
    public void onBeforeTextChanged() {
    }

    public void onAfterTextChanged() {
    }
}
