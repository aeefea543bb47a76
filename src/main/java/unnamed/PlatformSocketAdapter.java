/*
 * Configures platform TLS sockets: session tickets and ALPN names go in through setProtocols, and
 * the negotiated protocol is read back afterwards.
 */
package unnamed;

import android.net.ssl.SSLSockets;
import android.os.Build;

import java.util.List;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;

/**
 * Adapter for the platform's own TLS sockets (Android 10 and later), through android.net.ssl.
 */
public final class PlatformSocketAdapter implements SslProvider {
    @Override
    public boolean isAvailable() {
        return PathFactory.isPlatformSupported();
    }

    @Override
    public boolean isProtocolSupported(SSLSocket socket) {
        // The SDK check comes first, so SSLSockets is never called below Android 10, where it does
        // not exist.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && SSLSockets.isSupportedSocket(socket);
    }

    @Override
    public void setProtocols(SSLSocket socket, String host, List protocols) {
        SSLSockets.setUseSessionTickets(socket, true);
        SSLParameters parameters = socket.getSSLParameters();
        // alpnNames drops "http/1.0", and the list is copied to a String array because
        // SSLParameters takes one.
        parameters.setApplicationProtocols((String[]) PlatformSupport.COMPANION.alpnNames(protocols).toArray(new String[0]));
        socket.setSSLParameters(parameters);
    }

    @Override
    public String getSelectedProtocol(SSLSocket socket) {
        String protocol = socket.getApplicationProtocol();
        // Both null and an empty name mean no protocol was agreed, and both give null.
        return protocol == null || protocol.isEmpty() ? null : protocol;
    }
}
