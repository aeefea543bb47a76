package unnamed;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;

import java.lang.ref.WeakReference;

/**
 * The owner is held weakly. Once it has been collected, any callback shuts this object down.
 */
public final class MemoryTrimCallbacks implements ComponentCallbacks2 {
    public Context appContext;
    public boolean isOnline;
    public final WeakReference<d70> ownerRef;
    public c30 networkMonitor;
    public boolean isShutdown;

    public MemoryTrimCallbacks(d70 owner) {
        this.ownerRef = new WeakReference<>(owner);
        this.isOnline = true;
    }

    /**
     * The monitor is created at most once. fm0 is used when there is no ConnectivityManager, when
     * the network-state permission is not granted, or when g6 throws.
     */
    public final synchronized void initMonitor() {
        d70 owner = this.ownerRef.get();
        if (owner != null) {
            if (this.networkMonitor == null) {
                c30 monitor;
                if (owner.d.watchNetwork) {
                    Context context = owner.a;
                    ConnectivityManager connectivityManager = context.getSystemService(ConnectivityManager.class);
                    if (connectivityManager == null) {
                        monitor = new fm0();
                    } else if (context.checkSelfPermission("android.permission.ACCESS_NETWORK_STATE") != PackageManager.PERMISSION_GRANTED) {
                        monitor = new fm0();
                    } else {
                        try {
                            monitor = new g6(connectivityManager, this);
                        } catch (Exception ignored) {
                            monitor = new fm0();
                        }
                    }
                } else {
                    monitor = new fm0();
                }
                this.networkMonitor = monitor;
                // isOnline starts from the new monitor's first reading.
                this.isOnline = monitor.a();
            }
        } else {
            shutdown();
        }
    }

    public final synchronized void shutdown() {
        // shutdown runs only once, so later calls do nothing.
        if (!this.isShutdown) {
            this.isShutdown = true;
            Context context = this.appContext;
            if (context != null) {
                context.unregisterComponentCallbacks(this);
            }
            c30 monitor = this.networkMonitor;
            if (monitor != null) {
                monitor.shutdown();
            }
            this.ownerRef.clear();
        }
    }

    @Override
    public final synchronized void onConfigurationChanged(Configuration newConfig) {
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
        d70 owner = this.ownerRef.get();
        if (owner == null) {
            shutdown();
            return;
        }
        h70 memoryCache = (h70) owner.c.getValue();
        if (memoryCache != null) {
            memoryCache.a.trimMemory(level);
            cd0 tracker = memoryCache.b;
            synchronized (tracker) {
                // Levels TRIM_MEMORY_RUNNING_LOW and above call the tracker, except
                // TRIM_MEMORY_UI_HIDDEN.
                if (level >= TRIM_MEMORY_RUNNING_LOW && level != TRIM_MEMORY_UI_HIDDEN) {
                    tracker.a();
                }
            }
        }
    }
}
