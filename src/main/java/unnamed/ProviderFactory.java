/*
 * Tests whether a socket belongs to the provider and builds its SslProvider adapter; building may
 * fail with NoSuchMethodException.
 */
package unnamed;

import javax.net.ssl.SSLSocket;

/**
 * Recognises sockets of one TLS provider and makes the adapter for them.
 */
public interface ProviderFactory {
    boolean isSupported(SSLSocket socket);

    SslProvider createAdapter(SSLSocket socket) throws NoSuchMethodException;
}
