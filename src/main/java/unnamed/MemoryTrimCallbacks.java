/*
 * Ties memory-trim and configuration callbacks and a network monitor to an ImageLoader that is
 * held only weakly. Each callback first checks that the loader is still reachable and shuts this
 * instance down if it is not. shutdown unregisters from appContext, shuts the monitor down and
 * clears the reference, and does so only once. Trim levels go to the loader's strong memory cache
 * and, at severe levels, also clean up its weak cache. Every public method is synchronized on this
 * instance.
 */
package unnamed;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;

import java.lang.ref.WeakReference;

public final class MemoryTrimCallbacks implements ComponentCallbacks2 {
    public Context appContext;
    public boolean isOnline;
    public final WeakReference<ImageLoader> ownerRef;
    public NetworkObserver networkMonitor;
    public boolean isShutdown;

    public MemoryTrimCallbacks(ImageLoader owner) {
        this.ownerRef = new WeakReference<>(owner);
        // Treated as online until initMonitor replaces this with the monitor's own reading.
        this.isOnline = true;
    }

    /**
     * The monitor is created at most once. EmptyNetworkObserver is used when there is no
     * ConnectivityManager, when the network-state permission is not granted, or when
     * ConnectivityNetworkObserver throws.
     */
    public final synchronized void initMonitor() {
        ImageLoader owner = this.ownerRef.get();
        if (owner != null) {
            if (this.networkMonitor == null) {
                NetworkObserver monitor;
                if (owner.options.watchNetwork) {
                    Context context = owner.context;
                    ConnectivityManager connectivityManager = context.getSystemService(ConnectivityManager.class);
                    if (connectivityManager == null) {
                        monitor = new EmptyNetworkObserver();
                    } else if (context.checkSelfPermission("android.permission.ACCESS_NETWORK_STATE") != PackageManager.PERMISSION_GRANTED) {
                        monitor = new EmptyNetworkObserver();
                    } else {
                        try {
                            monitor = new ConnectivityNetworkObserver(connectivityManager, this);
                        } catch (Exception ignored) {
                            monitor = new EmptyNetworkObserver();
                        }
                    }
                } else {
                    monitor = new EmptyNetworkObserver();
                }
                this.networkMonitor = monitor;
                // Reads the first online state from the new monitor.
                this.isOnline = monitor.isOnline();
            }
        } else {
            shutdown();
        }
    }

    public final synchronized void shutdown() {
        // The flag makes shutdown run once; later calls do nothing.
        if (!this.isShutdown) {
            this.isShutdown = true;
            Context context = this.appContext;
            if (context != null) {
                context.unregisterComponentCallbacks(this);
            }
            NetworkObserver monitor = this.networkMonitor;
            if (monitor != null) {
                monitor.shutdown();
            }
            // Clearing the reference makes later callbacks see a missing owner and call shutdown,
            // which then returns at once.
            this.ownerRef.clear();
        }
    }

    @Override
    public final synchronized void onConfigurationChanged(Configuration newConfig) {
        // Configuration changes do nothing else; they only detect a collected owner.
        if (this.ownerRef.get() == null) {
            shutdown();
        }
    }

    @Override
    public final synchronized void onLowMemory() {
        // Low memory is handled as the most severe trim level.
        onTrimMemory(TRIM_MEMORY_COMPLETE);
    }

    @Override
    public final synchronized void onTrimMemory(int level) {
        ImageLoader owner = this.ownerRef.get();
        if (owner == null) {
            shutdown();
            return;
        }
        MemoryCache memoryCache = (MemoryCache) owner.memoryCache.getValue();
        if (memoryCache != null) {
            // The strong cache gets every level; which levels it acts on is its own rule.
            memoryCache.strongCache.trimMemory(level);
            WeakMemoryCache tracker = memoryCache.weakCache;
            // Locks the weak cache itself, so cleanUp does not overlap other code synchronized on
            // the same object.
            synchronized (tracker) {
                // Levels TRIM_MEMORY_RUNNING_LOW and above call the tracker, except
                // TRIM_MEMORY_UI_HIDDEN.
                if (level >= TRIM_MEMORY_RUNNING_LOW && level != TRIM_MEMORY_UI_HIDDEN) {
                    // With the standard constants, RUNNING_LOW (10) or COMPLETE (80) runs this,
                    // while RUNNING_MODERATE (5) and UI_HIDDEN (20) skip it.
                    tracker.cleanUp();
                }
            }
        }
    }
}
