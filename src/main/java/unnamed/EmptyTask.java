/*
 * Concrete TaskBase that adds no members of its own.
 */
package unnamed;

public final class EmptyTask extends TaskBase {
}
