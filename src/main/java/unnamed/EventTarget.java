package unnamed;

/**
 * Marks an object that observes a lifecycle (AppUtils.onEvent adds one, onMessage removes it).
 */
public interface EventTarget {
}
