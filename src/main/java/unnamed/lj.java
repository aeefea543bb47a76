package unnamed;

/**
 * How a shape edge is drawn; the plain edge is a straight line.
 */
public class lj {
    public lj(int kind) {
    }
}
