package unnamed;

/**
 * A context element that carries state for the thread a coroutine runs on.
 */
public interface Slot extends ViewItem {
}
