package unnamed;

/**
 * How a shape corner is drawn. The default leaves the path unchanged.
 */
public class CornerTreatment {
    /**
     * Adds the corner for the given angle, corner size and interpolation to path.
     */
    public void getCornerPath(ShapePath path, float angle, float size) {
    }
}
