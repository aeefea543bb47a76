/*
 * Records two flags for an ActivityHost: whether the host's layout inflater had no factory when
 * installViewFactory ran, and whether onCreate has been called.
 */
package unnamed;

import android.view.LayoutInflater;

/**
 * The compat delegate of an ActivityHost. The app inflates only framework views, so the view
 * factory it installs adds nothing: it only notes that the inflater was free to take one, and
 * that the activity was created.
 */
public class CompatDelegate {
    public final ActivityHost host;
    public boolean factoryInstalled;
    public boolean created;

    public CompatDelegate(ActivityHost host) {
        this.host = host;
    }

    public void installViewFactory() {
        LayoutInflater inflater = LayoutInflater.from(this.host);
        // True only when no factory was set on the host's inflater; nothing is installed either
        // way.
        this.factoryInstalled = inflater.getFactory() == null;
    }

    public void onCreate() {
        this.created = true;
    }
}
