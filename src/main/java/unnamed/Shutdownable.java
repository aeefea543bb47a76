package unnamed;

/**
 * Something that runs until shut down.
 */
public interface Shutdownable {
    boolean isActive();

    void shutdown();
}
