/*
 * A singleton with a private constructor and no state; instance is its only object.
 */
package unnamed;

/**
 * The shared reflection factory (one instance).
 */
public final class ReflectionCache {
    public static final ReflectionCache instance = new ReflectionCache();

    private ReflectionCache() {
    }
}
