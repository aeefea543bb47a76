/*
 * Defaults give adds and removes 120 ms and moves and changes 250 ms. The four pending lists
 * collect requests between runs, while the batch lists and removeAnimations track work in
 * progress. All lists are raw ArrayLists, so callers cast their elements to the expected type.
 */
package unnamed;

import java.util.ArrayList;

/**
 * The default item animator: removed items fade out, moved items slide into place, changed items
 * cross-fade and added items fade in. Durations are in ms. Pending moves are Bounds
 * and pending changes ChangeInfo until the next run; the lists of batches hold the running ones.
 */
public class DefaultItemAnimator extends ItemAnimator {
    public long addDuration = 120;
    public long removeDuration = 120;
    public long moveDuration = 250;
    public long changeDuration = 250;
    public final ArrayList pendingRemovals = new ArrayList();
    public final ArrayList pendingAdditions = new ArrayList();
    public final ArrayList pendingMoves = new ArrayList();
    public final ArrayList pendingChanges = new ArrayList();
    public final ArrayList additionsList = new ArrayList();
    public final ArrayList movesList = new ArrayList();
    public final ArrayList changesList = new ArrayList();
    public final ArrayList removeAnimations = new ArrayList();
}
