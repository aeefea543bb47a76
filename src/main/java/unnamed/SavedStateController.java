package unnamed;

/**
 * Holds the host activity's saved-state registry, where components consume the state restored
 * for their key.
 */
public final class SavedStateController {
    public final StateRegistry registry = new StateRegistry();
}
