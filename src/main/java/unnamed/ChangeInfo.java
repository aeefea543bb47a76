/*
 * Pairs the outgoing and incoming item holders of one change animation; both references are fixed
 * at construction and never replaced.
 */
package unnamed;

/**
 * A pending change animation: oldHolder's view fades out while newHolder's fades in.
 */
public final class ChangeInfo {
    public final ItemHolder oldHolder;
    public final ItemHolder newHolder;

    public ChangeInfo(ItemHolder oldHolder, ItemHolder newHolder) {
        this.oldHolder = oldHolder;
        this.newHolder = newHolder;
    }
}
