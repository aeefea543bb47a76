package unnamed;

/**
 * Owner of a progress animation; b is told when the animation runs (g(true)) and stops (g(false)).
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
