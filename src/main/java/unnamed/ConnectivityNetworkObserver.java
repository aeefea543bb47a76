/*
 * Keeps the isOnline flag of a MemoryTrimCallbacks listener in step with the system's networks.
 * The constructor registers a callback for networks with internet capability at once, so events
 * can arrive before it returns. Each event rescans every network rather than trusting the one
 * reported, and writes the result under the listener's monitor. shutdown unregisters the callback;
 * call it once, because unregistering a callback that is not registered throws.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

/**
 * Network monitor backed by ConnectivityManager: whenever a network appears, goes or changes, the
 * listener's isOnline is updated.
 */
public final class ConnectivityNetworkObserver implements NetworkObserver {
    public final ConnectivityManager connectivityManager;
    public final MemoryTrimCallbacks listener;
    public final ConnectivityManager.NetworkCallback callback;

    public ConnectivityNetworkObserver(ConnectivityManager connectivityManager, MemoryTrimCallbacks listener) {
        this.connectivityManager = connectivityManager;
        this.listener = listener;
        this.callback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                update();
            }

            @Override
            public void onLost(Network network) {
                update();
            }

            @Override
            public void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities) {
                update();
            }
        };
        connectivityManager.registerNetworkCallback(new NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build(), callback);
    }

    private void update() {
        // A full rescan matters on onLost: the lost network is gone, but another may still provide
        // internet.
        boolean online = isOnline();
        // Locking on the listener lets readers that synchronise on the same object see the new
        // value.
        synchronized (listener) {
            listener.isOnline = online;
        }
    }

    /** Online when some network has internet capability. */
    @Override
    public boolean isOnline() {
        for (Network network : connectivityManager.getAllNetworks()) {
            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
            if (capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void shutdown() {
        connectivityManager.unregisterNetworkCallback(callback);
    }
}
