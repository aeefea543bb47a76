/*
 * Keeps one flag that the activity sets on save and clears on change; it starts false because
 * nothing has been saved yet.
 */
package unnamed;

/**
 * Tracks whether the host activity's state has been saved since the last change. The activity
 * notes a save in onSaveInstanceState; a new configuration or intent is a change, after which the
 * saved state is out of date.
 */
public final class HostController {
    public boolean stateSaved;

    public final void noteStateSaved() {
        this.stateSaved = true;
    }

    public final void noteStateChange() {
        this.stateSaved = false;
    }
}
