package unnamed;

/**
 * Decides about streams the server pushes.
 */
public interface PushObserver {
}
