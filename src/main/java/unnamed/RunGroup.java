/*
 * A plain, mutable list of runs; the group has no behaviour of its own.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Widget runs that are solved together.
 */
public final class RunGroup {
    public final ArrayList runs = new ArrayList();
}
