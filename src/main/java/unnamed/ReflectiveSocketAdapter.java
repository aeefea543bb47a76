/*
 * Drives TLS extensions on sockets of one class, looking up each method reflectively on every
 * call. setProtocols turns on session tickets, sets the host name and sends the ALPN list;
 * getSelectedProtocol reads the negotiated protocol back. Both ignore sockets of other classes. A
 * missing method reaches the caller as NoSuchMethodException, while other reflective failures
 * become AssertionError.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.net.ssl.SSLSocket;

/**
 * Adapter for Conscrypt-style sockets of socketClass, reached through their public methods
 * setUseSessionTickets, setHostname, setAlpnProtocols and getAlpnSelectedProtocol.
 */
public final class ReflectiveSocketAdapter implements SslProvider {
    public final Class socketClass;

    public ReflectiveSocketAdapter(Class socketClass) {
        this.socketClass = socketClass;
    }

    @Override
    public boolean isAvailable() {
        // Reports available unconditionally; the per-socket test is isProtocolSupported.
        return true;
    }

    @Override
    public boolean isProtocolSupported(SSLSocket socket) {
        return socketClass.isInstance(socket);
    }

    @Override
    public void setProtocols(SSLSocket socket, String host, List protocols) throws NoSuchMethodException {
        if (!isProtocolSupported(socket)) {
            return;
        }
        try {
            socketClass.getMethod("setUseSessionTickets", boolean.class).invoke(socket, true);
            // A null host skips the hostname call, so no name is set on the socket.
            if (host != null) {
                socketClass.getMethod("setHostname", String.class).invoke(socket, host);
            }
            // ALPN wire format: each name preceded by its length byte.
            ByteArrayOutputStream wire = new ByteArrayOutputStream();
            for (Object name : PlatformSupport.COMPANION.alpnNames(protocols)) {
                byte[] bytes = ((String) name).getBytes(StandardCharsets.US_ASCII);
                // write(int) writes only the low eight bits of the length. For example, h2 becomes
                // the bytes 2, 'h', '2'.
                wire.write(bytes.length);
                wire.write(bytes, 0, bytes.length);
            }
            // The cast to Object passes the byte array as one argument instead of spreading it as
            // the varargs array.
            socketClass.getMethod("setAlpnProtocols", byte[].class).invoke(socket, (Object) wire.toByteArray());
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String getSelectedProtocol(SSLSocket socket) throws NoSuchMethodException {
        if (!isProtocolSupported(socket)) {
            return null;
        }
        try {
            Method method = socketClass.getMethod("getAlpnSelectedProtocol");
            byte[] selected = (byte[]) method.invoke(socket);
            // A null answer means no protocol was negotiated and is passed on as null.
            return selected != null ? new String(selected, StandardCharsets.UTF_8) : null;
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw new AssertionError(e);
        }
    }
}
