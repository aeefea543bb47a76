package unnamed;

import java.util.ArrayList;

/**
 * The default item animator: removed items fade out, moved items slide into place, changed items
 * cross-fade and added items fade in. Durations are in ms. Pending moves are Bounds
 * and pending changes ChangeInfo until the next run; the lists of batches hold the running ones.
 */
public class vg extends w70 {
    public long c = 120;
    public long d = 120;
    public long e = 250;
    public long f = 250;
    public final ArrayList h = new ArrayList();
    public final ArrayList i = new ArrayList();
    public final ArrayList j = new ArrayList();
    public final ArrayList k = new ArrayList();
    public final ArrayList l = new ArrayList();
    public final ArrayList m = new ArrayList();
    public final ArrayList n = new ArrayList();
    public final ArrayList q = new ArrayList();
}
