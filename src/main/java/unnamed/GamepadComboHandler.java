/*
 * Detects gamepad button combos from key events and joystick trigger axes, and passes the binding
 * key of the largest satisfied combo to the callback. heldKeys records every button seen as
 * pressed and is what combos are tested against. activeKeys records key presses that fired a
 * combo, so their later downs and their up are consumed. handleKey and handleMotion both funnel
 * presses into tryTrigger, and setBindings swaps the combo table in place.
 */
package unnamed;

import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class GamepadComboHandler {
    /**
     * Buttons whose first key-down fired a combo; only handleKey adds to it, and their key-up
     * removes them.
     */
    public final HashSet activeKeys;
    public final Callback callback;
    public final HashSet heldKeys;
    /**
     * Each entry maps the value handed to the callback to the list of buttons forming its combo;
     * must be non-null because isEmpty and entrySet are called on it.
     */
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

    /**
     * Adds the button to heldKeys first, so a combo completes on whichever of its buttons arrives
     * last; a combo qualifies only if it contains this new button, so combos already held do not
     * refire on unrelated presses. Example: A=[L1], B=[L1,R1], L1 held, R1 pressed: only B
     * contains R1, so B fires.
     */
    public final boolean tryTrigger(GamepadButton button) {
        Object best = null;
        this.heldKeys.add(button);
        Iterable entries = this.bindings.entrySet();
        ArrayList matches = new ArrayList();
        for (Object next : entries) {
            if (((List) ((Map.Entry) next).getValue()).contains(button) && this.heldKeys.containsAll((List) ((Map.Entry) next).getValue())) {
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
                    // Strict comparison keeps the earlier entry on equal sizes, so bindings
                    // iteration order breaks ties.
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
        // With no match the button still stays in heldKeys, so it can complete a later combo.
        return false;
    }

    public final boolean handleKey(KeyEvent keyEvent) {
        if (!this.bindings.isEmpty()) {
            int keyCode = keyEvent.getKeyCode();
            GamepadButton.Companion.getClass();
            GamepadButton button = HakuxUtils.keyCodeToButton(keyCode);
            if (button != null) {
                int action = keyEvent.getAction();
                if (action == KeyEvent.ACTION_DOWN) {
                    // Any further down of a button that fired, auto-repeats included, is swallowed
                    // without retriggering.
                    if (this.activeKeys.contains(button)) {
                        return true;
                    }
                    // Repeat events never start a combo; a failed attempt leaves the event
                    // unconsumed.
                    if (keyEvent.getRepeatCount() == 0 && tryTrigger(button)) {
                        this.activeKeys.add(button);
                        return true;
                    }
                } else if (action == KeyEvent.ACTION_UP) {
                    this.heldKeys.remove(button);
                    // Returns true only for the up of a press that fired, so other ups reach the
                    // rest of the app.
                    return this.activeKeys.remove(button);
                }
            }
        }
        return false;
    }

    public final void handleMotion(MotionEvent motionEvent) {
        // Only joystick events; the trigger and brake axes carry the left trigger, the trigger
        // and gas axes the right one
        if (this.bindings.isEmpty() || (motionEvent.getSource() & InputDevice.SOURCE_JOYSTICK) != InputDevice.SOURCE_JOYSTICK) {
            return;
        }
        // Taking the larger axis lets devices that report either axis work.
        float leftValue = Math.max(motionEvent.getAxisValue(MotionEvent.AXIS_LTRIGGER), motionEvent.getAxisValue(MotionEvent.AXIS_BRAKE));
        handleTrigger(GamepadButton.LEFT_TRIGGER, leftValue);
        float rightValue = Math.max(motionEvent.getAxisValue(MotionEvent.AXIS_RTRIGGER), motionEvent.getAxisValue(MotionEvent.AXIS_GAS));
        handleTrigger(GamepadButton.RIGHT_TRIGGER, rightValue);
    }

    /**
     * Between 0.3 and 0.6 nothing changes, so a trigger hovering near one threshold neither
     * refires nor releases; e.g. 0.7 fires, 0.45 keeps it held, 0.2 releases it.
     */
    public final void handleTrigger(GamepadButton button, float value) {
        // Press above 0.6, release below 0.3
        if (value > 0.6f) {
            // Still held from an earlier pull, so continued motion events do not refire.
            if (this.heldKeys.contains(button)) {
                return;
            }
            tryTrigger(button);
        } else if (value < 0.3f && !this.activeKeys.contains(button)) {
            this.heldKeys.remove(button);
        }
    }
}
