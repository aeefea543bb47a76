package unnamed;

/**
 * Told when a scroll that moved the list has come to rest.
 */
public interface ScrollCallback {
    void onScrollFinished();
}
