/*
 * Singleton sentinel Resumable: asking it for its context always throws, while toString returns
 * the same message without throwing.
 */
package unnamed;

/**
 * Stands in place of an intercepted continuation that has been released; it has no context.
 */
public final class CompletedMarker implements Resumable {
    public static final CompletedMarker INSTANCE = new CompletedMarker();

    private CompletedMarker() {
    }

    @Override
    public Transformer getContext() {
        throw new IllegalStateException("This continuation is already complete");
    }

    @Override
    public String toString() {
        return "This continuation is already complete";
    }
}
