/*
 * Node of a linked waiting list: each cell is read and swapped atomically, previous links back,
 * and pointers counts references to the node.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * One segment of a semaphore's waiting list: SEGMENT_SIZE cells, its id, the segment before it and
 * the number of pointers that refer to it.
 */
public final class PermitSegment {
    public final long id;
    public PermitSegment previous;
    public int pointers;
    /**
     * Every cell starts null, and the array holds SemaphoreSupport.SEGMENT_SIZE of them.
     */
    public final AtomicReferenceArray<Object> cells = new AtomicReferenceArray<>(SemaphoreSupport.SEGMENT_SIZE);

    public PermitSegment(long id, PermitSegment previous, int pointers) {
        this.id = id;
        this.previous = previous;
        this.pointers = pointers;
    }
}
