/*
 * A JobHandle that also reports whether it handles a given Throwable.
 */
package unnamed;

public interface ErrorHandler extends JobHandle {
    boolean handles(Throwable throwable);
}
