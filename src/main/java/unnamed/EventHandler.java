/*
 * Abstract event handler: subclasses must write events to a BinaryWriter and may override
 * onApplyState.
 */
package unnamed;

public abstract class EventHandler {
   public static final EndOfSaveWriter EMPTY_LISTENER = new EndOfSaveWriter();

   public abstract void handleEvent(BinaryWriter writer);

   // Does nothing by default.
   public void onApplyState(Http2Session requester, Http2Settings result) {
   }
}
