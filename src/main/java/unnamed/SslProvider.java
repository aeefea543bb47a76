/*
 * Declares what a TLS helper offers on an SSLSocket: whether it is available, whether it supports
 * a socket, setting a protocol list for a host, and reading the selected protocol.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

import javax.net.ssl.SSLSocket;

public interface SslProvider {
    void setProtocols(SSLSocket socket, String host, List protocols) throws IOException, NoSuchMethodException;

    boolean isProtocolSupported(SSLSocket socket);

    boolean isAvailable();

    public String getSelectedProtocol(SSLSocket socket) throws NoSuchMethodException;
}
