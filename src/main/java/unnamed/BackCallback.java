/*
 * Abstract back handler: subclasses supply handleOnBackPressed(). setEnabled() stores the flag
 * before running onEnabledChanged, so the listener sees the new value.
 */
package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Handles back presses while enabled. cancellables are its registrations with dispatchers;
 * onEnabledChanged is run whenever enabled changes.
 */
public abstract class BackCallback {
    public boolean enabled;
    public final CopyOnWriteArrayList cancellables = new CopyOnWriteArrayList();
    public Task onEnabledChanged;

    public BackCallback(boolean enabled) {
        this.enabled = enabled;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
        Task listener = this.onEnabledChanged;
        // onEnabledChanged may be unset, and BackCancellable.cancel() sets it to null, so a null
        // check is needed before invoking it.
        if (listener != null) {
            listener.invoke();
        }
    }

    public abstract void handleOnBackPressed();
}
