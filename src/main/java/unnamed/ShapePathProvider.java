package unnamed;

/**
 * Turns a ShapeAppearance into a path for given bounds.
 */
public class ShapePathProvider {
}
