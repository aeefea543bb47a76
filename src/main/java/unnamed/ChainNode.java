/*
 * A cell of a singly linked list: job never changes, and next starts null and is assigned later.
 */
package unnamed;

/**
 * One child of a parent job: the child job and the next child in the parent's list.
 */
public final class ChainNode {
    public final ChainRunner job;
    public ChainNode next;

    public ChainNode(ChainRunner job) {
        this.job = job;
    }
}
