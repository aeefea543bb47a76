/*
 * Dependency node that also carries the size its content wants, in wrapSize.
 */
package unnamed;

/**
 * The size node of a widget run; wrapSize is the size the content asks for.
 */
public final class DimensionDependency extends DependencyNode {
    public int wrapSize;

    public DimensionDependency(WidgetRun run) {
        super(run);
    }
}
