/*
 * A callback interface driven by the on-screen gamepad: button press and release, per-stick
 * deflection, and the touch cursor position with its down state.
 */
package unnamed;

/**
 * Receives the on-screen gamepad's input.
 */
public interface ControllerListener {
    void onButtonPressed(ButtonControl button);

    void onButtonReleased(ButtonControl button);

    void onStickMoved(StickControl stick, float x, float y);

    /**
     * The touch cursor, normalized to 0..1 of the view; down is false when the finger lifts.
     */
    void onPointer(float x, float y, boolean down);
}
