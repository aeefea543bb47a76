/*
 * Fixed-capacity LIFO pool. acquire pops the most recently released object, and both release
 * methods push onto the same array while size is below capacity.
 */
package unnamed;

public final class ObjectPool {

    public final Object[] pool;
    public int size;

    public ObjectPool(int maxSize) {
        if (maxSize <= 0) {
            AppLog.illegalArgument("The max pool size must be > 0");
            // Construction fails either way, so the pool always has at least one slot.
            throw null;
        }
        this.pool = new Object[maxSize];
    }

    public Object acquire() {
        Object instance;
        int count = this.size;
        if (count > 0) {
            int last = count - 1;
            Object[] slots = this.pool;
            // If A and then B were released, acquire returns B; an empty pool returns null.
            // Clearing the slot drops the pool's reference to the object it hands out.
            instance = slots[last];
            instance.getClass();
            slots[last] = null;
            this.size--;
        } else {
            instance = null;
        }
        return instance;
    }

    public void release(PoolEntry instance) {
        int count = this.size;
        Object[] slots = this.pool;
        // A full pool drops the object without notice. Unlike releaseUnique, this method does no
        // duplicate check.
        if (count < slots.length) {
            slots[count] = instance;
            this.size = count + 1;
        }
    }

    public void releaseUnique(Object instance) {
        instance.getClass();
        int i = 0;
        while (true) {
            int count = this.size;
            Object[] slots = this.pool;
            // The scan compares by identity and is linear, so a pool of 256 may compare 256
            // entries on each call.
            if (i < count) {
                if (slots[i] == instance) {
                    AppLog.illegalState("Already in the pool!");
                    return;
                } else {
                    i++;
                }
            } else if (count < slots.length) {
                slots[count] = instance;
                this.size = count + 1;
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
