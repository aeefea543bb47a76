package unnamed;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;

/**
 * ProxySelector implementation for direct connections.
 */
public final class NoProxySelector extends ProxySelector {
    /**
     * Shared instance. The selector keeps no state.
     */
    public static final NoProxySelector INSTANCE = new NoProxySelector();

    /**
     * The implementation just returns a list containing
     * {@link java.net.Proxy#NO_PROXY}.
     *
     * @param uri The uri to get a proxy for.
     * @see java.net.ProxySelector#select(java.net.URI)
     */
    @Override
    public final List select(URI uri) {
        // A null uri is reported through AppLog.illegalArgument. Null is returned if that call
        // returns.
        if (uri == null) {
            AppLog.illegalArgument("uri must not be null");
            return null;
        }
        return Assertions.singletonList(Proxy.NO_PROXY);
    }

    /**
     * No-op
     *
     * @see java.net.ProxySelector#connectFailed(java.net.URI, java.net.SocketAddress, java.io.IOException)
     */
    @Override
    public final void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
    }
}
