package unnamed;

/**
 * The producer behind a YieldIterator: run hands each element to completion.yield in order.
 */
public abstract class SequenceStep {
    public YieldIterator completion;

    public abstract void run(YieldIterator out);
}
