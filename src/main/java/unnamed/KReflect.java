package unnamed;

/**
 * A reflected callable (a property or function reference).
 */
public interface KReflect {
}
