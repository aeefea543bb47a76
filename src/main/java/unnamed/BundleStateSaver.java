/*
 * Builds the Bundle that saveState hands out: a new Bundle seeded with the contents of
 * restoredState, if any, and then walked against the entries of a registry map. The map comes from
 * a LazyValue set up in the constructor with supplier selector 3 and the host. The owner and the
 * pending flag are kept as plain public fields.
 */
package unnamed;

import android.os.Bundle;

import java.util.Iterator;
import java.util.Map;

public final class BundleStateSaver implements StateProvider {
    public final StateRegistry savedStateOwner;
    public boolean hasPending;
    public Bundle restoredState;
    public final LazyValue state;

    public BundleStateSaver(StateRegistry savedStateOwner, ActivityHost host) {
        // getClass() throws NullPointerException for a null owner, so a bad argument fails here
        // and not at first use.
        savedStateOwner.getClass();
        this.savedStateOwner = savedStateOwner;
        this.state = new LazyValue(new ValueSupplier(3, host));
    }

    @Override
    public final Bundle saveState() {
        // The restored values are copied into a new Bundle, so the returned object is never
        // restoredState itself.
        Bundle bundleCopy = new Bundle();
        Bundle bundle = this.restoredState;
        if (bundle != null) {
            bundleCopy.putAll(bundle);
        }
        Iterator iterator = ((OrderedEntryMap) this.state.getValue()).entries.entrySet().iterator();
        while (true) {
            if (!iterator.hasNext()) {
                // Reached when the registry map has no entries. The pending flag is cleared and
                // the merged copy is returned.
                this.hasPending = false;
                return bundleCopy;
            }
            Map.Entry entry = (Map.Entry) iterator.next();
            String key = (String) entry.getKey();
            entry.getValue().getClass();
            AppLog.unreachable();
            return null;
        }
    }
}
