/*
 * Maps keys to weakly held images; cleanUp walks the map under the lock and drops every entry
 * whose reference has been cleared, using Iterator.remove so the loop stays valid.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Memory cache holding images weakly; cleanUp() drops the entries whose image has been collected.
 */
public final class WeakMemoryCache {
    public final LinkedHashMap<Object, WeakReference<Object>> entries = new LinkedHashMap<>();

    public synchronized void cleanUp() {
        Iterator<Map.Entry<Object, WeakReference<Object>>> iterator = entries.entrySet().iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getValue().get() == null) {
                iterator.remove();
            }
        }
    }
}
