package unnamed;

import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;

public final class GamepadTriggerListener implements View.OnGenericMotionListener {

    public final CapturedState gamepadState;
    public final HashSet pressed;
    public final ArrayList listeners;
    public final DialogHolder mapper;
    public final BindingListener owner;

    @Override
    public final boolean onGenericMotion(View view, MotionEvent event) {
        // All bits of the source mask must be set. Other events are not consumed.
        if ((event.getSource() & 16777232) != 16777232) {
            return false;
        }

        // The larger of the two axis readings counts as each trigger's value.
        float left = event.getAxisValue(17);
        float leftBrake = event.getAxisValue(23);
        float leftTrigger = Math.max(left, leftBrake);

        float right = event.getAxisValue(18);
        float rightGas = event.getAxisValue(22);
        float rightTrigger = Math.max(right, rightGas);

        CapturedState state = this.gamepadState;
        // Once capture has finished, matching events are still consumed but change nothing.
        if (!state.value) {
            HashSet hashSet = this.pressed;
            ArrayList arrayList = this.listeners;
            DialogHolder dialogHolder = this.mapper;
            GamepadButton leftButton = GamepadButton.LEFT_TRIGGER;

            // Press above 0.6, release below 0.3. Values from 0.3 to 0.6 keep the last state, so
            // 0.45 after a press stays pressed.
            if (leftTrigger > 0.6F) {
                AppUtils.addSelectedKey(hashSet, arrayList, dialogHolder, leftButton);
            } else if (leftTrigger < 0.3F) {
                AppUtils.removeAndCommit(this.pressed, this.listeners, this.gamepadState, this.owner, this.mapper, GamepadButton.LEFT_TRIGGER);
            }

            GamepadButton rightButton = GamepadButton.RIGHT_TRIGGER;
            if (rightTrigger > 0.6F) {
                AppUtils.addSelectedKey(this.pressed, this.listeners, this.mapper, rightButton);
            } else if (rightTrigger < 0.3F) {
                AppUtils.removeAndCommit(this.pressed, this.listeners, this.gamepadState, this.owner, this.mapper, rightButton);
            }
        }
        return true;
    }

    public GamepadTriggerListener(BindingListener owner, CapturedState captureState, DialogHolder dialogHolder, ArrayList arrayList, HashSet hashSet) {
        this.gamepadState = captureState;
        this.pressed = hashSet;
        this.listeners = arrayList;
        this.mapper = dialogHolder;
        this.owner = owner;
    }
}
