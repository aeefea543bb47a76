/*
 * Builds one fixed-width log line per frame header from its direction, stream id, length, type and
 * flags; it is pure formatting with no state.
 */
package unnamed;

/**
 * Formats an HTTP/2 frame header for the debug log, e.g. "<< 0x00000003     4 RST_STREAM    ".
 */
public final class FrameLogger {
    private static final String[] TYPES = {"DATA", "HEADERS", "PRIORITY", "RST_STREAM", "SETTINGS", "PUSH_PROMISE", "PING", "GOAWAY", "WINDOW_UPDATE", "CONTINUATION"};

    private FrameLogger() {
    }

    public static String formatHeader(boolean inbound, int streamId, int length, int type, int flags) {
        // Types 0 to 9 index TYPES by their code; 10 and above print as two hex digits, e.g. type
        // 16 gives "0x10".
        String typeName = type < TYPES.length ? TYPES[type] : String.format("0x%02x", type);
        // Zero flags leave the last column empty, so an unflagged frame ends in padding only.
        String flagText = flags == 0 ? "" : String.format("0x%02x", flags);
        return String.format("%s 0x%08x %5d %-13s %s", inbound ? "<<" : ">>", streamId, length, typeName, flagText);
    }
}
