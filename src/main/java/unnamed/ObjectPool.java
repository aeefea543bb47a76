package unnamed;

/**
 * LIFO stack of instances, up to the array length. The no-arg constructor gives 256 slots.
 */
public final class ObjectPool {

    public final Object[] pool;
    public int size;

    public ObjectPool(int maxSize) {
        // maxSize must be positive. The throw null raises NullPointerException if the logging call
        // returns.
        if (maxSize <= 0) {
            AppLog.illegalArgument("The max pool size must be > 0");
            throw null;
        }
        this.pool = new Object[maxSize];
    }

    /**
     * Returns the most recently released instance, or null when empty. The slot is cleared so the
     * pool drops its reference.
     */
    public Object acquire() {
        Object t;
        int i = this.size;
        if (i > 0) {
            int i2 = i - 1;
            Object[] objArr = this.pool;
            t = objArr[i2];
            t.getClass();
            objArr[i2] = null;
            this.size--;
        } else {
            t = null;
        }
        return t;
    }

    /**
     * When the pool is full the instance is dropped. No duplicate check is done here.
     */
    public void release(PoolEntry instance) {
        int i = this.size;
        Object[] objArr = this.pool;
        if (i < objArr.length) {
            objArr[i] = instance;
            this.size = i + 1;
        }
    }

    /**
     * Scans all pooled entries by identity. A duplicate is reported and not added, and when full
     * the instance is dropped.
     */
    public void releaseUnique(Object instance) {
        instance.getClass();
        int i = 0;
        while (true) {
            int i2 = this.size;
            Object[] objArr = this.pool;
            if (i < i2) {
                if (objArr[i] == instance) {
                    AppLog.illegalState("Already in the pool!");
                    return;
                } else {
                    i++;
                }
            } else if (i2 < objArr.length) {
                objArr[i2] = instance;
                this.size = i2 + 1;
                return;
            } else {
                return;
            }
        }
    }

    public ObjectPool() {
        this.pool = new Object[256];
    }
}
