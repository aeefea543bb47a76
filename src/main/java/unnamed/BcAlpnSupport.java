/*
 * Fits the BouncyCastle JSSE socket type to the SslProvider interface. Availability comes from
 * BcProviderInfo.isSupported, ALPN names are written through BCSSLParameters, and the negotiated
 * protocol is read back from the socket.
 */
package unnamed;

import java.util.List;

import javax.net.ssl.SSLSocket;

import org.bouncycastle.jsse.BCSSLParameters;
import org.bouncycastle.jsse.BCSSLSocket;

public final class BcAlpnSupport implements SslProvider {
    public static final BcAlpnFactory ALPN_DELEGATE = new BcAlpnFactory();

    @Override
    public final boolean isAvailable() {
        return BcProviderInfo.isSupported;
    }

    @Override
    public final boolean isProtocolSupported(SSLSocket socket) {
        return false;
    }

    @Override
    public final void setProtocols(SSLSocket socket, String pkg, List protocols) {
        // protocols must be non-null even when nothing is set.
        protocols.getClass();
        if (isProtocolSupported(socket)) {
            // PlatformSupport.COMPANION.alpnNames maps the list into the String array, and the
            // edited parameters object is then written back with setParameters.
            BCSSLSocket bcSocket = (BCSSLSocket) socket;
            BCSSLParameters parameters = bcSocket.getParameters();
            parameters.setApplicationProtocols((String[]) PlatformSupport.COMPANION.alpnNames(protocols).toArray(new String[0]));
            bcSocket.setParameters(parameters);
        }
    }

    @Override
    public final String getSelectedProtocol(SSLSocket socket) {
        String applicationProtocol = ((BCSSLSocket) socket).getApplicationProtocol();
        // Both null and an empty string become null, so callers get one value that means no
        // negotiated protocol.
        if (applicationProtocol == null || applicationProtocol.equals("")) {
            return null;
        }
        return applicationProtocol;
    }
}
