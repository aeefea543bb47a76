package unnamed;

/**
 * Manages the fragments of a screen: their records, the factory that creates them, and whether
 * the manager is active.
 */
public class ScrollController {
    public final FragmentRecords fragmentRecords = new FragmentRecords();
    public final FragmentClassFactory fragmentFactory = new FragmentClassFactory();
    public boolean active;

    /** The most recently added fragment, or null when none is added. */
    public Object lookupFragment() {
        int size = fragmentRecords.addedFragments.size();
        return size == 0 ? null : fragmentRecords.addedFragments.get(size - 1);
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
