/*
 * addedFragments keeps the order fragments were added in, and activeFragments finds a fragment by
 * its id.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The fragments of a ScrollController: those added, in order, and those active, by id.
 */
public final class FragmentRecords {
    public final ArrayList addedFragments = new ArrayList();
    public final HashMap activeFragments = new HashMap();
}
