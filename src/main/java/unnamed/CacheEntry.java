/*
 * Holds the cache metadata of one response: send and receive timestamps, whether a handshake was
 * present, and the header list. It converts this to and from a line-based text form. writeTo emits
 * four number lines (sent millis, received millis, 1 or 0 for the handshake, header count) and
 * then one "name: value" line per header. The InputSource constructor reads the same lines back in
 * that order. The second constructor copies the fields straight from a CacheResponse.
 */
package unnamed;

public final class CacheEntry {
    public final Headers headers;
    public final boolean hasHandshake;
    public final long receivedResponseMillis;
    public final long sentRequestMillis;

    public CacheEntry(InputSource source) {
        this.sentRequestMillis = Long.parseLong(source.readLine(Long.MAX_VALUE));
        this.receivedResponseMillis = Long.parseLong(source.readLine(Long.MAX_VALUE));
        // Any value above zero counts as a handshake. writeTo only ever writes 1 or 0.
        this.hasHandshake = Integer.parseInt(source.readLine(Long.MAX_VALUE)) > 0;
        int headerCount = Integer.parseInt(source.readLine(Long.MAX_VALUE));
        HeadersBuilder builder = new HeadersBuilder(16);
        for (int i = 0; i < headerCount; i++) {
            String headerLine = source.readLine(Long.MAX_VALUE);
            int colon = StringUtils.indexOf(headerLine, ':', 0, 6);
            // A line with no colon, such as "garbage", is rejected instead of being stored as a
            // nameless header.
            if (colon == -1) {
                AppLog.illegalArgument("Unexpected header: ".concat(headerLine));
                throw null;
            }
            // For "Content-Type: text/html" the colon is at index 12, which gives the name
            // "Content-Type".
            String name = StringUtils.trim(headerLine.substring(0, colon)).toString();
            // The builder trims the value, dropping the space that writeTo puts after the colon.
            builder.add(name, headerLine.substring(colon + 1));
        }
        this.headers = builder.build();
    }

    /**
     * Both lazies capture this. Selectors 0 and 1 choose which derived value each one computes
     * from the entry.
     */
    public final Lazy cacheControl = new LazyValue(new CacheEntryLazyInitializer(this, 0));
    public final Lazy varyHeaders = new LazyValue(new CacheEntryLazyInitializer(this, 1));

    public final void writeTo(BufferedSink sink) {
        sink.writeNumber(this.sentRequestMillis);
        sink.writeByte(10);
        sink.writeNumber(this.receivedResponseMillis);
        sink.writeByte(10);
        sink.writeNumber(this.hasHandshake ? 1L : 0L);
        sink.writeByte(10);
        Headers responseHeaders = this.headers;
        // The count line must match the number of header lines written below, because the reader
        // loops exactly that many times.
        sink.writeNumber(responseHeaders.size());
        sink.writeByte(10);
        int size = responseHeaders.size();
        for (int i = 0; i < size; i++) {
            sink.writeText(responseHeaders.name(i));
            sink.writeText(": ");
            sink.writeText(responseHeaders.value(i));
            sink.writeByte(10);
        }
    }

    public CacheEntry(CacheResponse cacheResponse) {
        this.sentRequestMillis = cacheResponse.sentRequestAtMillis;
        this.receivedResponseMillis = cacheResponse.receivedResponseAtMillis;
        this.hasHandshake = cacheResponse.handshake != null;
        this.headers = cacheResponse.headers;
    }
}
