/*
 * Offers the Conscrypt adapter for a socket only when ConscryptSupport reports Conscrypt available
 * and Conscrypt recognises the socket as its own. The adapter itself is created without reference
 * to the socket.
 */
package unnamed;

import javax.net.ssl.SSLSocket;

import org.conscrypt.Conscrypt;

public final class ConscryptProviderFactory implements ProviderFactory {
    @Override
    public boolean isSupported(SSLSocket socket) {
        return ConscryptSupport.available && Conscrypt.isConscrypt(socket);
    }

    @Override
    public SslProvider createAdapter(SSLSocket socket) {
        return new ConscryptAdapter();
    }
}
