/*
 * An EventHandler whose handleEvent returns at once and never touches the writer.
 */
package unnamed;

/**
 * The listener of EventHandler.EMPTY_LISTENER: it ignores every event.
 */
public final class EndOfSaveWriter extends EventHandler {
    @Override
    public void handleEvent(BinaryWriter writer) {
    }
}
