/*
 * update receives the node that resolved, so one implementer can wait on several dependencies.
 */
package unnamed;

/**
 * Something in the layout dependency graph that is told when one of the nodes it waits on resolves.
 */
public interface Resolvable {
    void update(Resolvable dependency);
}
