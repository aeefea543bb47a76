/*
 * Concrete, empty subclass of Extensions with a public no-argument constructor.
 */
package unnamed;

public final class ListWrapper extends Extensions {
    public ListWrapper() {
    }
}
