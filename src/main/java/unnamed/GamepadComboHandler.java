package unnamed;

import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Tracks held pad buttons and passes a binding's key to callback once the held set covers that
 * binding's combo.
 */
public final class GamepadComboHandler {
    public final HashSet activeKeys;
    public final Callback callback;
    public final HashSet heldKeys;
    public Map bindings;

    public GamepadComboHandler(LinkedHashMap bindings, Callback callback) {
        this.bindings = bindings;
        this.callback = callback;
        this.heldKeys = new HashSet();
        this.activeKeys = new HashSet();
    }

    public final void setBindings(Map bindings) {
        this.bindings = bindings;
    }

    public final boolean tryTrigger(GamepadButton keyEvent) {
        Object best = null;
        this.heldKeys.add(keyEvent);
        Iterable entries = this.bindings.entrySet();
        ArrayList matches = new ArrayList();
        for (Object next : entries) {
            // The new button must belong to the combo, so holding a finished combo does not refire
            // it when an unrelated button is pressed.
            if (((List) ((Map.Entry) next).getValue()).contains(keyEvent) && this.heldKeys.containsAll((List) ((Map.Entry) next).getValue())) {
                matches.add(next);
            }
        }
        // Among the satisfied combos, pick the one with the most buttons
        Iterator iterator = matches.iterator();
        if (iterator.hasNext()) {
            Object candidate = iterator.next();
            if (iterator.hasNext()) {
                int size = ((List) ((Map.Entry) candidate).getValue()).size();
                do {
                    Object other = iterator.next();
                    int otherSize = ((List) ((Map.Entry) other).getValue()).size();
                    // The comparison is strict, so on a size tie the entry met first in map
                    // iteration order wins.
                    if (size < otherSize) {
                        candidate = other;
                        size = otherSize;
                    }
                } while (iterator.hasNext());
            }
            best = candidate;
        }
        Map.Entry entry = (Map.Entry) best;
        if (entry != null) {
            this.callback.invoke(entry.getKey());
            return true;
        }
        return false;
    }

    public final boolean handleKey(KeyEvent keyEvent) {
        if (!this.bindings.isEmpty()) {
            int keyCode = keyEvent.getKeyCode();
            GamepadButton.Companion.getClass();
            GamepadButton button = HakuxUtils.keyCodeToButton(keyCode);
            if (button != null) {
                int action = keyEvent.getAction();
                if (action == 0) {
                    // A button that already fired a combo swallows its auto-repeat downs.
                    if (this.activeKeys.contains(button)) {
                        return true;
                    }
                    // Only the first down can fire. An unmatched press stays in heldKeys for later
                    // combos but is not consumed.
                    if (keyEvent.getRepeatCount() == 0 && tryTrigger(button)) {
                        this.activeKeys.add(button);
                        return true;
                    }
                } else if (action == 1) {
                    this.heldKeys.remove(button);
                    // The release is consumed only if its press fired a combo.
                    return this.activeKeys.remove(button);
                }
            }
        }
        return false;
    }

    public final void handleMotion(MotionEvent motionEvent) {
        // Only joystick events; axes 17/23 and 18/22 carry the left and right triggers
        if (this.bindings.isEmpty() || (motionEvent.getSource() & 0x1000010) != 16777232) {
            return;
        }
        float max = Math.max(motionEvent.getAxisValue(17), motionEvent.getAxisValue(23));
        GamepadButton trigger = GamepadButton.LEFT_TRIGGER;
        handleTrigger(trigger, max);
        float max2 = Math.max(motionEvent.getAxisValue(18), motionEvent.getAxisValue(22));
        GamepadButton trigger2 = GamepadButton.RIGHT_TRIGGER;
        handleTrigger(trigger2, max2);
    }

    public final void handleTrigger(GamepadButton keyEvent, float f) {
        // Press above 0.6, release below 0.3
        if (f > 0.6f) {
            // Motion events keep arriving while the trigger is held, and this check stops each one
            // from firing again.
            if (this.heldKeys.contains(keyEvent)) {
                return;
            }
            tryTrigger(keyEvent);
        } else if (f < 0.3f && !this.activeKeys.contains(keyEvent)) {
            this.heldKeys.remove(keyEvent);
        }
    }
}
