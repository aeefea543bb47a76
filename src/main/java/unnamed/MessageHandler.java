/*
 * A single callback, so any lambda or class can receive one request's messages.
 */
package unnamed;

/**
 * Receives the messages of a pending request.
 */
public interface MessageHandler {
    void onMessage(Object message);
}
