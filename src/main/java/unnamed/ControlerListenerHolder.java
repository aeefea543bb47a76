/*
 * Forwards pointer events to a listener that may be absent; with a null listener the event is
 * dropped without any error.
 */
package unnamed;

/**
 * Null-safe calls on a ControllerListener.
 */
public final class ControlerListenerHolder {
    private ControlerListenerHolder() {
    }

    public static void notifyPointer(ControllerListener listener, float x, float y, boolean down) {
        if (listener != null) {
            listener.onPointer(x, y, down);
        }
    }
}
