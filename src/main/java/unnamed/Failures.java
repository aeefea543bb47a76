/*
 * Static helper that turns a protocol error message into a thrown IOException; the private
 * constructor keeps the class from being instantiated.
 */
package unnamed;

import java.io.IOException;

/**
 * Protocol failures of the HTTP/2 reader.
 */
public final class Failures {
    private Failures() {
    }

    /** Always throws an IOException with message. */
    public static void fail(String message) throws IOException {
        throw new IOException(message);
    }
}
