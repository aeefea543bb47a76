package unnamed;

/**
 * How a shape corner is drawn. The default leaves the path unchanged.
 */
public class ji0 {
    /**
     * Adds the corner for the given angle, corner size and interpolation to path.
     */
    public void p(nd0 path, float angle, float size) {
    }
}
