package unnamed;

/**
 * An object that can be returned to an ObjectPool.
 */
public interface PoolEntry {
}
