package unnamed;

public interface Listener {
    void onAdd(Item item);
    void onRemove(Item item);
    void onUpdate(Item item);

    /**
     * Inserts are reported as updates unless an implementation overrides this.
     */
    default void onInsert(Item item) {
        onUpdate(item);
    }

    void onStart();
    void onStop();
}
