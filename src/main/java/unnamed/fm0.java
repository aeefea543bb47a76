package unnamed;

/**
 * Network monitor used when connectivity cannot be watched: always online.
 */
public final class fm0 implements c30 {
    @Override
    public boolean a() {
        return true;
    }

    @Override
    public void shutdown() {
    }
}
