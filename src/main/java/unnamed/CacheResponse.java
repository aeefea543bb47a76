/*
 * Immutable value holder; every field is set once in the constructor. The request and response
 * times are kept separately in milliseconds, so readers still have the gap between them.
 */
package unnamed;

/**
 * A network response as the disk cache stores it: headers, the TLS handshake (null for plain
 * HTTP) and when the request was sent and the response received.
 */
public final class CacheResponse {
    public final Headers headers;
    public final Object handshake;
    public final long sentRequestAtMillis;
    public final long receivedResponseAtMillis;

    public CacheResponse(Headers headers, Object handshake, long sentRequestAtMillis, long receivedResponseAtMillis) {
        this.headers = headers;
        this.handshake = handshake;
        this.sentRequestAtMillis = sentRequestAtMillis;
        this.receivedResponseAtMillis = receivedResponseAtMillis;
    }
}
