/*
 * Holds a copy-on-write set of listeners and a single volatile listener reference for cross-thread
 * reads.
 */
package unnamed;

import java.util.concurrent.CopyOnWriteArraySet;

public final class ListenerHolder {
    public final CopyOnWriteArraySet listeners;
    public volatile ActivityHost listener;

    public ListenerHolder() {
        this.listeners = new CopyOnWriteArraySet();
    }
}
