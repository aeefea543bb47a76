/*
 * Owns a keyed group of view models and tears them all down together.
 */
package unnamed;

import java.util.LinkedHashMap;

/**
 * The view models of one activity, by key, in insertion order.
 */
public final class ModelRegistry {
    public final LinkedHashMap entries = new LinkedHashMap();

    /** Clears every model and empties the registry. */
    public final void clear() {
        // Every value must be a ModelBase or the cast throws; models are cleared in insertion
        // order before the map is emptied.
        for (Object model : entries.values()) {
            ((ModelBase) model).clear();
        }
        entries.clear();
    }
}
