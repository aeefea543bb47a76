/*
 * Two-argument function object, shared as createSegmentRef, that builds a new PermitSegment from a
 * numeric id and the previous segment, passing 0 as the third argument. p0 must be a Number, or
 * the cast throws.
 */
package unnamed;

public final class SemaphoreSegmentFactory extends ChdReadBase implements BinaryOperation {

    public static final SemaphoreSegmentFactory createSegmentRef = new SemaphoreSegmentFactory(2, SemaphoreSupport.class, "createSegment", "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;", 1);

    @Override
    public final Object apply(Object p0, Object p1) {
        long id = ((Number) p0).longValue();
        PermitSegment previous = (PermitSegment) p1;
        return new PermitSegment(id, previous, 0);
    }

    public SemaphoreSegmentFactory(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
