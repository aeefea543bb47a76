package unnamed;

import android.os.Bundle;

/**
 * Saved state of an activity by component key. restoredState holds what the activity was
 * restored with; each key's part can be consumed once.
 */
public final class StateRegistry {
    public Bundle restoredState;

    /** Returns and forgets the state restored for key, or null when there is none. */
    public final Bundle consumeRestoredState(String key) {
        Bundle restored = this.restoredState;
        if (restored == null) {
            return null;
        }
        Bundle state = restored.getBundle(key);
        restored.remove(key);
        if (restored.isEmpty()) {
            this.restoredState = null;
        }
        return state;
    }
}
