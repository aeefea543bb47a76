/*
 * Receives add, remove and update events for Transition items, plus start and stop. Inserts are
 * reported through onUpdate unless overridden.
 */
package unnamed;

public interface Listener {
    void onAdd(Transition item);
    void onRemove(Transition item);
    void onUpdate(Transition item);

    default void onInsert(Transition item) {
        onUpdate(item);
    }

    void onStart();
    void onStop();
}
