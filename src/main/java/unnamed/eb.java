package unnamed;

/**
 * Owner of a progress animation; listener is told when the animation runs and
 * stops.
 */
public final class eb {
    public interface Listener {
        void g(boolean running);
    }

    public final Listener b;

    public eb(Listener b) {
        this.b = b;
    }
}
