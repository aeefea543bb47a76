/*
 * Extends the delegate by keeping the host itself as a Context field, fixed at construction.
 */
package unnamed;

import android.content.Context;

/**
 * The compat delegate with the context its night-mode receivers register on.
 */
public class CompatDelegateImpl extends CompatDelegate {
    public final Context context;

    public CompatDelegateImpl(ActivityHost host) {
        super(host);
        this.context = host;
    }
}
