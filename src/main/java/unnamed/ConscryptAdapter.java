/*
 * SslProvider that configures ALPN only on sockets created by Conscrypt and leaves all others
 * untouched. Availability comes from ConscryptSupport's one-time check. setProtocols turns on
 * session tickets and sets the protocol names produced by PlatformSupport. getSelectedProtocol
 * returns null for sockets that are not Conscrypt sockets.
 */
package unnamed;

import java.util.List;

import javax.net.ssl.SSLSocket;

import org.conscrypt.Conscrypt;

/**
 * Adapter for Conscrypt sockets.
 */
public final class ConscryptAdapter implements SslProvider {
    public static final ProviderFactory FACTORY = new ConscryptProviderFactory();

    @Override
    public boolean isAvailable() {
        return ConscryptSupport.available;
    }

    @Override
    public boolean isProtocolSupported(SSLSocket socket) {
        return Conscrypt.isConscrypt(socket);
    }

    @Override
    public void setProtocols(SSLSocket socket, String host, List protocols) {
        if (isProtocolSupported(socket)) {
            Conscrypt.setUseSessionTickets(socket, true);
            Conscrypt.setApplicationProtocols(socket, (String[]) PlatformSupport.COMPANION.alpnNames(protocols).toArray(new String[0]));
        }
    }

    @Override
    public String getSelectedProtocol(SSLSocket socket) {
        return isProtocolSupported(socket) ? Conscrypt.getApplicationProtocol(socket) : null;
    }
}
