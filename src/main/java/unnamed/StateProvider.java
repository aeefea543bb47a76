package unnamed;

import android.os.Bundle;

/**
 * Supplies a component's state when its activity saves state.
 */
public interface StateProvider {
    Bundle saveState();
}
