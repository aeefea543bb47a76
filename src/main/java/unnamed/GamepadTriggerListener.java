/*
 * Turns analog trigger motion from joystick devices into LEFT_TRIGGER and RIGHT_TRIGGER presses
 * for key-combo capture. Each trigger value goes to AppUtils.addSelectedKey or
 * AppUtils.removeAndCommit together with the shared held-key set, combo list and dialog holder.
 * While captureState.value is true, nothing is passed on.
 */
package unnamed;

import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;

public final class GamepadTriggerListener implements View.OnGenericMotionListener {

    public final CapturedState captureState;
    public final HashSet heldKeys;
    public final ArrayList combo;
    public final DialogHolder dialogHolder;
    public final BindingListener owner;

    @Override
    public final boolean onGenericMotion(View view, MotionEvent event) {
        // Non-joystick events return false so other listeners can handle them. Every joystick
        // event is consumed.
        if ((event.getSource() & InputDevice.SOURCE_JOYSTICK) != InputDevice.SOURCE_JOYSTICK) {
            return false;
        }

        float left = event.getAxisValue(MotionEvent.AXIS_LTRIGGER);
        float leftBrake = event.getAxisValue(MotionEvent.AXIS_BRAKE);
        // Controllers may report the left trigger on AXIS_BRAKE and the right trigger on AXIS_GAS,
        // so the larger value of each pair is used.
        float leftTrigger = Math.max(left, leftBrake);

        float right = event.getAxisValue(MotionEvent.AXIS_RTRIGGER);
        float rightGas = event.getAxisValue(MotionEvent.AXIS_GAS);
        float rightTrigger = Math.max(right, rightGas);

        if (!this.captureState.value) {
            // Pressing above 0.6 and releasing below 0.3 form a hysteresis band. A value of 0.45
            // changes nothing, so a trigger resting near one threshold does not toggle back and
            // forth.
            if (leftTrigger > 0.6F) {
                AppUtils.addSelectedKey(this.heldKeys, this.combo, this.dialogHolder, GamepadButton.LEFT_TRIGGER);
            } else if (leftTrigger < 0.3F) {
                AppUtils.removeAndCommit(this.heldKeys, this.combo, this.captureState, this.owner, this.dialogHolder, GamepadButton.LEFT_TRIGGER);
            }

            if (rightTrigger > 0.6F) {
                AppUtils.addSelectedKey(this.heldKeys, this.combo, this.dialogHolder, GamepadButton.RIGHT_TRIGGER);
            } else if (rightTrigger < 0.3F) {
                AppUtils.removeAndCommit(this.heldKeys, this.combo, this.captureState, this.owner, this.dialogHolder, GamepadButton.RIGHT_TRIGGER);
            }
        }
        return true;
    }

    public GamepadTriggerListener(BindingListener owner, CapturedState captureState, DialogHolder dialogHolder, ArrayList combo, HashSet heldKeys) {
        this.captureState = captureState;
        this.heldKeys = heldKeys;
        this.combo = combo;
        this.dialogHolder = dialogHolder;
        this.owner = owner;
    }
}
