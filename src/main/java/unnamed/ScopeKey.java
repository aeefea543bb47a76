package unnamed;

/**
 * Key of the element that marks an undispatched scope in a context.
 */
public final class ScopeKey implements Key {
    public static final ScopeKey INSTANCE = new ScopeKey();

    private ScopeKey() {
    }
}
