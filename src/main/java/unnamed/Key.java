package unnamed;

/**
 * Key of a context element; compared by identity/equals. Other name: cf.
 */
public interface Key {
}
