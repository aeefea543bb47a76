/*
 * Decides whether the gamepad overlay is idle by scanning every button state and then every stick
 * state for a held pointer. A gesture detector may start only when the answer is true.
 */
package unnamed;

import java.util.Map;

/**
 * Questions the on-screen gamepad answers for its gesture detector. Kind 1: whether no control
 * is held by a finger, so a gesture may start.
 */
public final class ChannelInput implements Task {
    public final int kind;
    public final GamepadOverlayView overlay;

    public ChannelInput(int kind, GamepadOverlayView overlay) {
        this.kind = kind;
        this.overlay = overlay;
    }

    @Override
    public final Object invoke() {
        // A pointerId of -1 marks a control no finger holds; any other value means a touch owns
        // it, so the scan stops and answers false at once.
        for (Map.Entry<ButtonControl, TransformedButton> entry : overlay.buttonStates.entrySet()) {
            if (entry.getValue().pointerId != -1) {
                return Boolean.FALSE;
            }
        }
        for (Map.Entry<StickControl, TransformedStick> entry : overlay.stickStates.entrySet()) {
            if (entry.getValue().pointerId != -1) {
                return Boolean.FALSE;
            }
        }
        // Reached only when no button and no stick holds a pointer, which includes the case where
        // both maps are empty.
        return Boolean.TRUE;
    }
}
