/*
 * Puts off building a platform-specific SSL adapter until a socket needs protocol negotiation.
 * setProtocols and getSelectedProtocol both go through delegateFor, which creates the delegate
 * once and reuses it for every later socket. Until a supported socket arrives, setProtocols does
 * nothing and getSelectedProtocol returns null.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

import javax.net.ssl.SSLSocket;

/**
 * Adapter that makes its real adapter from factory when it first meets a socket the factory
 * supports.
 */
public final class LazySocketAdapter implements SslProvider {
    public final ProviderFactory factory;
    private SslProvider delegate;

    public LazySocketAdapter(ProviderFactory factory) {
        this.factory = factory;
    }

    /**
     * synchronized, so two threads cannot both create a delegate. Once a delegate is set, the
     * factory is not asked again, even for sockets it would reject.
     */
    private synchronized SslProvider delegateFor(SSLSocket socket) throws NoSuchMethodException {
        if (delegate == null && factory.isSupported(socket)) {
            delegate = factory.createAdapter(socket);
        }
        return delegate;
    }

    @Override
    public boolean isAvailable() {
        // Always reports available, because support is decided per socket by isProtocolSupported.
        return true;
    }

    @Override
    public boolean isProtocolSupported(SSLSocket socket) {
        return factory.isSupported(socket);
    }

    @Override
    public void setProtocols(SSLSocket socket, String host, List protocols) throws IOException, NoSuchMethodException {
        SslProvider adapter = delegateFor(socket);
        if (adapter != null) {
            adapter.setProtocols(socket, host, protocols);
        }
    }

    @Override
    public String getSelectedProtocol(SSLSocket socket) throws NoSuchMethodException {
        SslProvider adapter = delegateFor(socket);
        return adapter != null ? adapter.getSelectedProtocol(socket) : null;
    }
}
