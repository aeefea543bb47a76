package unnamed;

/**
 * A value a CoroutineState keeps across suspension (its type's members are not used).
 */
public interface SuspendedScope {
}
