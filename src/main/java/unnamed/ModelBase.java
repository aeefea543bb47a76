/*
 * Base view model: clear flags the model, then runs the subclass hook.
 */
package unnamed;

/**
 * A view model: data kept across configuration changes in a ModelRegistry until cleared.
 */
public abstract class ModelBase {
    public boolean cleared;

    /** Called once when the registry drops this model. */
    public void onCleared() {
    }

    public final void clear() {
        // Set before onCleared so the hook already sees cleared as true.
        this.cleared = true;
        onCleared();
    }
}
