/*
 * Base class for edge treatments; instances carry no fields of their own.
 */
package unnamed;

/**
 * How a shape edge is drawn; the plain edge is a straight line.
 */
public class EdgeTreatment {
    public EdgeTreatment(int kind) {
    }
}
