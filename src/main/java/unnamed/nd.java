package unnamed;

/**
 * The root widget that contains the others. It counts its horizontal and vertical chains.
 */
public class nd extends ConstraintWidget {
    public int y0;
    public int z0;
}
