/*
 * Default platform TLS behaviour that subclasses override piece by piece. A chain cleaner is built
 * through buildTrustRootIndex, so overriding that method alone changes which roots the cleaner
 * uses.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.X509TrustManager;

/**
 * What the HTTP client needs from the platform's TLS: configuring a socket's protocols, reading
 * the negotiated protocol, the cleartext policy and certificate chain cleaning. The defaults do
 * no negotiation and allow cleartext.
 */
public abstract class BasePlatform {
    public LazyUtils buildCertificateChainCleaner(X509TrustManager manager) {
        return new BasicChainCleaner(buildTrustRootIndex(manager));
    }

    public TrustRootIndex buildTrustRootIndex(X509TrustManager manager) {
        // The index is built from the trust manager's accepted issuers.
        return new TrustRootIndex(manager.getAcceptedIssuers());
    }

    public void configureTls(SSLSocket socket, String hostname, List protocols) throws IOException, NoSuchMethodException {
    }

    public String selectedProtocol(SSLSocket socket) throws NoSuchMethodException {
        // A null result means no protocol was negotiated.
        return null;
    }

    public boolean isCleartextPermitted(String hostname) {
        return true;
    }
}
