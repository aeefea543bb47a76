/*
 * Draws an on-screen gamepad over the game and turns touches into controller input: button presses
 * and releases, normalized stick offsets and an absolute pointer position, all sent to a
 * ControllerListener. layoutControls builds default positions from the view size and keeps them in
 * buttonLayout and stickLayout. updateDisplayPositions then applies each group's custom offset and
 * scale from layout to produce buttonStates and stickStates, which drawing and hit tests use. In
 * play mode onTouchEvent gives each finger to the menu, a stick, a button or the pointer, and
 * tracks that ownership by pointer id until release. In edit mode touches instead select, drag and
 * pinch-resize groups and report the changed layout, and redraws after play touches repeat on
 * animation frames until the draw gate accepts the touch time.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.libsdl.app.SDLActivity;

public final class GamepadOverlayView extends View {
    /**
     * Uptime in milliseconds of the first touch since the last accepted redraw; 0 means no redraw
     * is pending, which makes scheduleRedraw return at once.
     */
    public long touchStartTime;
    /**
     * Set by layoutControls to 1.25 times the small button radius; the menu button is hit-tested
     * and drawn with it.
     */
    public float menuRadius;
    /**
     * True while the finger that went down on the menu is still inside its circle; releasePointer
     * fires the tap callback only when this is true, so sliding off and lifting does nothing.
     */
    public boolean menuHeld;
    public Task onMenuButtonTapped;
    /**
     * Read only by layoutControls, which adds or removes the fast-forward button from it.
     */
    public boolean fastForwardAvailable;
    public boolean fastForward;
    public Callback onFastForwardChanged;
    public ControllerListener controllerListener;
    /**
     * Called from scheduleRedraw with touchStartTime and must return a Boolean; false keeps
     * redraws coming on animation frames.
     */
    public Callback drawGate;
    public boolean editMode;
    /**
     * The group being edited, or null; touches in edit mode set it and only this group is dragged,
     * pinched, scaled or toggled.
     */
    public ControlGroup selectedElement;
    public Callback onSelectionChanged;
    public Callback onLayoutEdited;
    /**
     * Finger distance when a pinch started; 0 means no pinch is active, so ACTION_MOVE drags
     * instead of scaling.
     */
    public float pinchStartDistance;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Screen-space state of each button after the custom layout is applied; insertion order sets
     * both draw order and which overlapping button a touch hits first.
     */
    public final LinkedHashMap<ButtonControl, TransformedButton> buttonStates = new LinkedHashMap<>();
    public final LinkedHashMap<StickControl, TransformedStick> stickStates = new LinkedHashMap<>();
    public PointF menuCenter = new PointF(0.0F, 0.0F);
    /**
     * MotionEvent.INVALID_POINTER_ID means no finger is on the menu; cursorPointerId,
     * dragPointerId and the per-control pointerId use the same rule.
     */
    public int menuPointerId = MotionEvent.INVALID_POINTER_ID;
    public final float touchSlop;
    public final TouchGestureDetector gestureDetector;
    /**
     * Default center and radius of each button in pixels, as built by layoutControls before any
     * custom layout; updateDisplayPositions reads these and never changes them.
     */
    public final LinkedHashMap<ButtonControl, Pair> buttonLayout;
    public final LinkedHashMap<StickControl, Pair> stickLayout;
    /**
     * Custom placement per group: offsets are fractions of the view width and height, plus a scale
     * and a visible flag. Groups without an entry stay at their defaults.
     */
    public final LinkedHashMap<ControlGroup, ControlLayout> layout;
    public int dragPointerId;
    /**
     * Element position minus finger position at drag start, added back on every move so the
     * element keeps its place relative to the finger.
     */
    public final PointF dragOffset;
    /**
     * Scale of the selected group when the second finger went down; pinch scaling multiplies this
     * rather than the live scale, so a pinch does not compound.
     */
    public float zoom;
    /**
     * Extra hit margin around groups in edit mode; also half of it pads the drawn selection
     * outlines.
     */
    public final float selectionSlop;
    public final DashPathEffect dashEffect;
    public final FrameUpdater frameUpdater;
    /**
     * Finger that drives the pointer output; only one finger does so at a time.
     */
    public int cursorPointerId;
    /**
     * Last pointer position in the 0 to 1 range, reported again with the released flag when the
     * cursor finger lifts. It starts at the view center.
     */
    public float lastTouchX;
    public float lastTouchY;

    public GamepadOverlayView(SDLActivity context) {
        super(context, null, 0);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // In play mode every touch is offered to this detector first; events it handles never
        // reach the menu, sticks, buttons or pointer.
        gestureDetector = new TouchGestureDetector(new ZoomAction(this, 6), new ZoomAction(this, 7),
                new ChannelInput(1, this), new ZoomAction(this, 8));
        setBackgroundColor(Color.TRANSPARENT);
        buttonLayout = new LinkedHashMap<>();
        stickLayout = new LinkedHashMap<>();
        layout = new LinkedHashMap<>();
        dragPointerId = MotionEvent.INVALID_POINTER_ID;
        dragOffset = new PointF();
        zoom = 1.0F;
        selectionSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Dash pattern of 14 pixels drawn and 10 skipped, used for outlines of groups that are not
        // selected.
        dashEffect = new DashPathEffect(new float[]{14.0F, 10.0F}, 0.0F);
        // Posted on animation frames by scheduleRedraw while the draw gate still refuses the touch
        // time.
        frameUpdater = new FrameUpdater(10, this);
        cursorPointerId = MotionEvent.INVALID_POINTER_ID;
        lastTouchX = 0.5F;
        lastTouchY = 0.5F;
    }

    // Moves a default control position by the group's custom offset and scale, if one is set.
    public static final Pair scaledPosition(GamepadOverlayView view, LinkedHashMap centers, ControlGroup group,
                                                  PointF position, float radius) {
        // No custom layout: the default position and radius are returned unchanged, copied so
        // callers cannot alter the defaults in buttonLayout.
        ControlLayout controlLayout = view.layout.get(group);
        if (controlLayout == null) {
            PointF copy = new PointF(position.x, position.y);
            return new Pair(copy, radius);
        }
        // Each control keeps its distance from the group's default center, scaled, and the group
        // center moves to the stored offset. Example: default center (100, 200), control at (120,
        // 200), scale 1.5, offsetX 0.5 on a width of 1000 gives x = 20 × 1.5 + 500 = 530, and
        // radius 20 becomes 30.
        float scale = controlLayout.scale;
        // centers holds the default center of every group, precomputed by updateDisplayPositions
        // so it is not rebuilt per control.
        PointF defaultCenter = (PointF) MapUtils.getValue(centers, group);
        float targetX = controlLayout.offsetX * view.getWidth();
        float scaledX = (position.x - defaultCenter.x) * scale + targetX;
        float targetY = controlLayout.offsetY * view.getHeight();
        float scaledY = (position.y - defaultCenter.y) * scale + targetY;
        PointF scaled = new PointF(scaledX, scaledY);
        return new Pair(scaled, radius * scale);
    }

    public static ControlGroup groupForButton(ButtonControl button) {
        // Ordinals follow ButtonControl declaration order; 0 to 3 are the face buttons labelled A,
        // B, X and Y in onDraw, 4 to 7 the directional buttons and 16 fast-forward.
        switch (button.ordinal()) {
            case 0:
            case 1:
            case 2:
            case 3:
                return ControlGroup.FACE_BUTTONS;
            case 4:
            case 5:
            case 6:
            case 7:
                return ControlGroup.DPAD;
            case 8:
                return ControlGroup.LEFT_TRIGGER;
            case 9:
                return ControlGroup.RIGHT_TRIGGER;
            case 10:
                return ControlGroup.START;
            case 11:
                return ControlGroup.BACK;
            case 12:
                return ControlGroup.LEFT_STICK_BUTTON;
            case 13:
                return ControlGroup.RIGHT_STICK_BUTTON;
            case 14:
                return ControlGroup.BLACK;
            case 15:
                return ControlGroup.WHITE;
            case 16:
                return ControlGroup.FAST_FORWARD;
            default:
                AppLog.unreachable();
                return null;
        }
    }

    public static ControlGroup groupForStick(StickControl stick) {
        // Ordinal 0 is the left stick and 1 the right stick.
        int ordinal = stick.ordinal();
        if (ordinal != 0) {
            if (ordinal == 1) {
                return ControlGroup.RIGHT_STICK;
            }
            AppLog.unreachable();
            return null;
        }
        return ControlGroup.LEFT_STICK;
    }

    /**
     * The boundary counts as inside. Example: center (0, 0), radius 5, point (3, 4) is exactly 5
     * away and returns true.
     */
    public static boolean isWithinRadius(float x, float y, PointF center, float radius) {
        float dx = x - center.x;
        float dy = y - center.y;
        return (float) Math.sqrt((float) Math.pow(dx, 2.0) + (float) Math.pow(dy, 2.0)) <= radius;
    }

    public final void updateDisplayPositions() {
        // With no size yet nothing is computed; onSizeChanged calls layoutControls, which calls
        // this again once the view is measured.
        if (getWidth() > 0 && getHeight() > 0) {
            EnumEntryList entries = ControlGroup.entries;
            int capacity = MapUtils.capacityFor(CollectionUtils.collectionSizeOrDefault(entries));
            // Every group gets a default center, including empty ones, whose center is (0, 0) from
            // getElementCenter.
            LinkedHashMap centers = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
            ListIndexIterator iterator = new ListIndexIterator(0, entries);
            while (iterator.hasNext()) {
                Object group = iterator.next();
                centers.put(group, getElementCenter((ControlGroup) group));
            }
            // Each pass puts a new state object under every key, so the maps now point at fresh
            // objects; setLayout and setFastForwardAvailable release held inputs before they
            // rebuild.
            for (Map.Entry<ButtonControl, Pair> entry : buttonLayout.entrySet()) {
                ButtonControl key = entry.getKey();
                Pair value = entry.getValue();
                Pair scaled = scaledPosition(this, centers, groupForButton(key), (PointF) value.first,
                        ((Number) value.second).floatValue());
                PointF center = (PointF) scaled.first;
                float radius = ((Number) scaled.second).floatValue();
                TransformedButton button = new TransformedButton(center, radius);
                buttonStates.put(key, button);
            }
            for (Map.Entry<StickControl, Pair> entry : stickLayout.entrySet()) {
                StickControl key = entry.getKey();
                Pair value = entry.getValue();
                Pair scaled = scaledPosition(this, centers, groupForStick(key), (PointF) value.first,
                        ((Number) value.second).floatValue());
                PointF center = (PointF) scaled.first;
                float radius = ((Number) scaled.second).floatValue();
                TransformedStick stick = new TransformedStick(center, radius);
                stickStates.put(key, stick);
            }
        }
    }

    /**
     * Does nothing without a selection. pointerIndex is an index into this event, while the stored
     * id follows the same finger across later events.
     */
    public final void beginDrag(MotionEvent event, int pointerIndex) {
        ControlGroup selected = this.selectedElement;
        if (selected == null) {
            return;
        }
        PointF position = getElementPosition(selected);
        dragPointerId = event.getPointerId(pointerIndex);
        // Example: element at (300, 400) and finger at (310, 390) give an offset of (-10, 10);
        // moving the finger to (410, 390) later places the element at (400, 400).
        float offsetX = position.x - event.getX(pointerIndex);
        float offsetY = position.y - event.getY(pointerIndex);
        dragOffset.set(offsetX, offsetY);
    }

    public final ControlLayout getElementLayout(ControlGroup group) {
        ControlLayout controlLayout = layout.get(group);
        if (controlLayout != null) {
            return controlLayout;
        }
        PointF center = getElementCenter(group);
        // A group without a custom layout gets one built from its default center, normalized by
        // the view size, with scale 1 and visible true. Math.max with 1 keeps a zero-sized view
        // from dividing by zero.
        return new ControlLayout(center.x / Math.max(getWidth(), 1), center.y / Math.max(getHeight(), 1), 1.0F, true);
    }

    // Average of the default positions of all controls in the group.
    public final PointF getElementCenter(ControlGroup group) {
        // Uses the default positions in buttonLayout and stickLayout, not the transformed ones, so
        // the result stays fixed while a group is moved or scaled.
        LinkedHashMap<ButtonControl, Pair> buttons = new LinkedHashMap<>();
        for (Map.Entry<ButtonControl, Pair> entry : buttonLayout.entrySet()) {
            if (groupForButton(entry.getKey()) == group) {
                buttons.put(entry.getKey(), entry.getValue());
            }
        }
        Iterable<Pair> buttonValues = buttons.values();
        ArrayList<PointF> buttonPositions = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(buttonValues));
        for (Pair value : buttonValues) {
            buttonPositions.add((PointF) value.first);
        }
        LinkedHashMap<StickControl, Pair> sticks = new LinkedHashMap<>();
        for (Map.Entry<StickControl, Pair> entry : stickLayout.entrySet()) {
            if (groupForStick(entry.getKey()) == group) {
                sticks.put(entry.getKey(), entry.getValue());
            }
        }
        Iterable<Pair> stickValues = sticks.values();
        ArrayList<PointF> stickPositions = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(stickValues));
        for (Pair value : stickValues) {
            stickPositions.add((PointF) value.first);
        }
        ArrayList positions = CollectionOpsKt.plus(buttonPositions, stickPositions);
        // A group with no controls, such as fast-forward when it is unavailable, returns (0, 0).
        if (positions.isEmpty()) {
            return new PointF(0.0F, 0.0F);
        }
        ArrayList<Float> xs = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(positions));
        int size = positions.size();
        for (int index = 0; index < size; index++) {
            xs.add(Float.valueOf(((PointF) positions.get(index)).x));
        }
        // Example: the four directional buttons sit at (x, y − s), (x, y + s), (x − s, y) and (x +
        // s, y), so the average is exactly (x, y).
        float averageX = (float) CollectionOpsKt.average(xs);
        ArrayList<Float> ys = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(positions));
        for (int index = 0; index < size; index++) {
            ys.add(Float.valueOf(((PointF) positions.get(index)).y));
        }
        float averageY = (float) CollectionOpsKt.average(ys);
        return new PointF(averageX, averageY);
    }

    // Groups that have at least one button or stick in the current layout.
    public final ArrayList<ControlGroup> getVisibleElements() {
        // Hidden groups are still listed, so edit mode can outline and select them; the order
        // follows ControlGroup.entries.
        ArrayList<ControlGroup> list = new ArrayList<>();
        EnumEntryList entries = ControlGroup.entries;
        ListIndexIterator iterator = new ListIndexIterator(0, entries);
        while (iterator.hasNext()) {
            ControlGroup group = (ControlGroup) iterator.next();
            boolean found = false;
            for (ButtonControl button : buttonLayout.keySet()) {
                if (groupForButton(button) == group) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                for (StickControl stick : stickLayout.keySet()) {
                    if (groupForStick(stick) == group) {
                        found = true;
                        break;
                    }
                }
            }
            if (found) {
                list.add(group);
            }
        }
        return list;
    }

    /**
     * Returns the farthest extent of the group's transformed controls from center: distance of
     * each control plus its radius, or 0 when the group has none. Example: face buttons 64 apart
     * with radius 32 around a center give 96.
     */
    public final float getElementRadius(ControlGroup group, PointF center) {
        float radius = 0.0F;
        for (Map.Entry<ButtonControl, TransformedButton> entry : buttonStates.entrySet()) {
            ButtonControl key = entry.getKey();
            TransformedButton value = entry.getValue();
            if (groupForButton(key) == group) {
                PointF position = value.center;
                radius = Math.max(radius, (float) Math.hypot(position.x - center.x, position.y - center.y) + value.radius);
            }
        }
        for (Map.Entry<StickControl, TransformedStick> entry : stickStates.entrySet()) {
            StickControl key = entry.getKey();
            TransformedStick value = entry.getValue();
            if (groupForStick(key) == group) {
                PointF position = value.center;
                radius = Math.max(radius, (float) Math.hypot(position.x - center.x, position.y - center.y) + value.radius);
            }
        }
        return radius;
    }

    public final Callback getDrawGate() {
        return drawGate;
    }

    public final boolean getEditMode() {
        return editMode;
    }

    public final boolean getFastForward() {
        return fastForward;
    }

    public final boolean getFastForwardAvailable() {
        return fastForwardAvailable;
    }

    public final Callback getOnFastForwardChanged() {
        return onFastForwardChanged;
    }

    public final Callback getOnLayoutEdited() {
        return onLayoutEdited;
    }

    public final Task getOnMenuButtonTapped() {
        return onMenuButtonTapped;
    }

    public final Callback getOnSelectionChanged() {
        return onSelectionChanged;
    }

    public final ControlGroup getSelectedElement() {
        return selectedElement;
    }

    public final PointF getElementPosition(ControlGroup group) {
        ControlLayout controlLayout = getElementLayout(group);
        return new PointF(controlLayout.offsetX * getWidth(), controlLayout.offsetY * getHeight());
    }

    public final void releaseAllInputs() {
        // Unlike releasePointer, this path never fires the menu tap callback and releases every
        // finger at once, as for a cancel or the last finger going up.
        gestureDetector.reset();
        if (cursorPointerId != MotionEvent.INVALID_POINTER_ID) {
            cursorPointerId = MotionEvent.INVALID_POINTER_ID;
            // The pointer release is reported at the last normalized position that moveCursor
            // stored.
            ControlerListenerHolder.notifyPointer(controllerListener, lastTouchX, lastTouchY, false);
        }
        if (menuPointerId != MotionEvent.INVALID_POINTER_ID) {
            menuHeld = false;
            menuPointerId = MotionEvent.INVALID_POINTER_ID;
        }
        for (Map.Entry<StickControl, TransformedStick> entry : stickStates.entrySet()) {
            StickControl key = entry.getKey();
            TransformedStick value = entry.getValue();
            // Sticks held by any finger are centered and reported as (0, 0) so the game does not
            // keep a deflection.
            if (value.pointerId != MotionEvent.INVALID_POINTER_ID) {
                value.pointerId = MotionEvent.INVALID_POINTER_ID;
                value.offset = new PointF(0.0F, 0.0F);
                ControllerListener listener = this.controllerListener;
                if (listener != null) {
                    listener.onStickMoved(key, 0.0F, 0.0F);
                }
            }
        }
        for (Map.Entry<ButtonControl, TransformedButton> entry : buttonStates.entrySet()) {
            ButtonControl key = entry.getKey();
            TransformedButton value = entry.getValue();
            // Only pressed buttons are released, so listeners get no release for buttons that were
            // never pressed.
            if (value.pressed) {
                releaseButton(key, value);
            }
        }
    }

    /**
     * Releases only what the given finger owns; the menu tap fires here, after a finger that
     * stayed on the menu lifts.
     */
    public final void releasePointer(int pointerId) {
        int cursorId = cursorPointerId;
        // The extra check keeps an INVALID_POINTER_ID argument from matching an idle cursor slot.
        if (cursorId == pointerId && cursorId != MotionEvent.INVALID_POINTER_ID) {
            cursorPointerId = MotionEvent.INVALID_POINTER_ID;
            ControllerListener listener = this.controllerListener;
            if (listener != null) {
                listener.onPointer(lastTouchX, lastTouchY, false);
            }
        }
        if (menuPointerId == pointerId) {
            if (menuHeld) {
                Task callback = this.onMenuButtonTapped;
                if (callback != null) {
                    callback.invoke();
                }
            }
            menuHeld = false;
            menuPointerId = MotionEvent.INVALID_POINTER_ID;
        }
        for (Map.Entry<StickControl, TransformedStick> entry : stickStates.entrySet()) {
            StickControl key = entry.getKey();
            TransformedStick value = entry.getValue();
            if (value.pointerId == pointerId) {
                value.pointerId = MotionEvent.INVALID_POINTER_ID;
                value.offset = new PointF(0.0F, 0.0F);
                ControllerListener listener = this.controllerListener;
                if (listener != null) {
                    listener.onStickMoved(key, 0.0F, 0.0F);
                }
            }
        }
        for (Map.Entry<ButtonControl, TransformedButton> entry : buttonStates.entrySet()) {
            ButtonControl key = entry.getKey();
            TransformedButton value = entry.getValue();
            // A finger can own at most one button, but every match is released.
            if (value.pointerId == pointerId) {
                releaseButton(key, value);
            }
        }
    }

    // Builds the default layout for the given view size.
    public final void layoutControls(int width, int height) {
        // Sizes and horizontal positions scale with the width and vertical positions with the
        // height. Example on 2000 × 1000: face radius 64, face center (1760, 550), spacing 128, so
        // A sits at (1760, 678) and B at (1888, 550).
        float w = width;
        float h = height;
        float faceRadius = 0.032F * w;
        float dpadRadius = 0.025F * w;
        float triggerRadius = 0.034F * w;
        float smallRadius = w * 0.022F;
        float stickRadius = 0.07F * w;
        float faceX = 0.88F * w;
        float faceY = 0.55F * h;
        float faceSpacing = 0.064F * w;
        // Defaults are written straight into the live state maps first and copied into
        // buttonLayout and stickLayout below.
        LinkedHashMap<ButtonControl, TransformedButton> buttons = this.buttonStates;
        buttons.put(ButtonControl.A, new TransformedButton(new PointF(faceX, faceY + faceSpacing), faceRadius));
        buttons.put(ButtonControl.B, new TransformedButton(new PointF(faceX + faceSpacing, faceY), faceRadius));
        buttons.put(ButtonControl.X, new TransformedButton(new PointF(faceX - faceSpacing, faceY), faceRadius));
        buttons.put(ButtonControl.Y, new TransformedButton(new PointF(faceX, faceY - faceSpacing), faceRadius));
        float dpadX = 0.13F * w;
        float dpadY = 0.45F * h;
        float leftStickX = 0.18F * w;
        float stickY = 0.82F * h;
        float dpadSpacing = 0.045F * w;
        buttons.put(ButtonControl.DPAD_UP, new TransformedButton(new PointF(dpadX, dpadY - dpadSpacing), dpadRadius));
        buttons.put(ButtonControl.DPAD_DOWN, new TransformedButton(new PointF(dpadX, dpadY + dpadSpacing), dpadRadius));
        buttons.put(ButtonControl.DPAD_LEFT, new TransformedButton(new PointF(dpadX - dpadSpacing, dpadY), dpadRadius));
        buttons.put(ButtonControl.DPAD_RIGHT, new TransformedButton(new PointF(dpadX + dpadSpacing, dpadY), dpadRadius));
        // Triggers sit their own radius plus 2% of the width from the top corners. Example at
        // width 2000: radius 68, offset 108, so the left trigger is at (108, 108) and the right at
        // (1892, 108).
        float triggerOffset = 0.02F * w + triggerRadius;
        buttons.put(ButtonControl.LEFT_TRIGGER,
                new TransformedButton(new PointF(triggerOffset, triggerOffset), triggerRadius));
        float rightTriggerX = w - triggerOffset;
        buttons.put(ButtonControl.RIGHT_TRIGGER,
                new TransformedButton(new PointF(rightTriggerX, triggerOffset), triggerRadius));
        LinkedHashMap<StickControl, TransformedStick> sticks = this.stickStates;
        sticks.put(StickControl.LEFT, new TransformedStick(new PointF(leftStickX, stickY), stickRadius));
        sticks.put(StickControl.RIGHT, new TransformedStick(new PointF(0.62F * w, stickY), stickRadius));
        TransformedStick rightStick = sticks.get(StickControl.RIGHT);
        // Back and start straddle the midpoint between the sticks, 0.40 of the width, each 1.7
        // small radii away from it.
        float centerX = (rightStick.center.x + leftStickX) * 0.5F;
        float bottomY = 0.9F * h;
        float halfGap = 3.4F * smallRadius * 0.5F;
        buttons.put(ButtonControl.BACK, new TransformedButton(new PointF(centerX - halfGap, bottomY), smallRadius));
        buttons.put(ButtonControl.START, new TransformedButton(new PointF(centerX + halfGap, bottomY), smallRadius));
        float colorY = 0.8F * h;
        float whiteX = 0.75F * w;
        buttons.put(ButtonControl.WHITE, new TransformedButton(new PointF(whiteX, colorY), smallRadius));
        buttons.put(ButtonControl.BLACK,
                new TransformedButton(new PointF(whiteX + 2.6F * smallRadius, colorY), smallRadius));
        buttons.put(ButtonControl.LEFT_STICK_BUTTON,
                new TransformedButton(new PointF(leftStickX - 0.1F * w, 0.08F * h + stickY), smallRadius));
        buttons.put(ButtonControl.RIGHT_STICK_BUTTON,
                new TransformedButton(new PointF(0.51F * w, bottomY), smallRadius));
        boolean withFastForward = this.fastForwardAvailable;
        ButtonControl fastForwardButton = ButtonControl.FAST_FORWARD;
        // The fast-forward button is placed left of the right trigger only when available;
        // otherwise any earlier one is removed so it is neither drawn nor hit.
        if (withFastForward) {
            PointF position = new PointF(rightTriggerX - triggerRadius * 3.2F, triggerOffset);
            buttons.put(fastForwardButton, new TransformedButton(position, smallRadius * 1.25F));
        } else {
            buttons.remove(fastForwardButton);
        }
        this.menuRadius = smallRadius * 1.25F;
        float radius = this.menuRadius;
        // The menu sits in the bottom-right corner with margins of 1.8% of the width and 2.2% of
        // the height. Example on 2000 × 1000: radius 55, center (1909, 923).
        this.menuCenter = new PointF(w - radius - 0.018F * w, h - radius - h * 0.022F);
        LinkedHashMap<ButtonControl, Pair> defaultButtons = this.buttonLayout;
        // Defaults are rebuilt from scratch so a removed fast-forward button disappears from them
        // too.
        defaultButtons.clear();
        for (Map.Entry<ButtonControl, TransformedButton> entry : buttons.entrySet()) {
            ButtonControl key = entry.getKey();
            TransformedButton value = entry.getValue();
            PointF center = value.center;
            // Copies the point so later changes to the live state objects cannot move the stored
            // defaults.
            PointF copy = new PointF(center.x, center.y);
            defaultButtons.put(key, new Pair(copy, value.radius));
        }
        LinkedHashMap<StickControl, Pair> defaultSticks = this.stickLayout;
        defaultSticks.clear();
        for (Map.Entry<StickControl, TransformedStick> entry : sticks.entrySet()) {
            StickControl key = entry.getKey();
            TransformedStick value = entry.getValue();
            PointF center = value.center;
            PointF copy = new PointF(center.x, center.y);
            defaultSticks.put(key, new Pair(copy, value.radius));
        }
        // Reapplies the custom layout on top of the new defaults; offsets are fractions, so they
        // carry over to the new size.
        updateDisplayPositions();
    }

    /**
     * A group without a custom layout is visible.
     */
    public final boolean isElementVisible(ControlGroup group) {
        ControlLayout controlLayout = layout.get(group);
        if (controlLayout != null) {
            return controlLayout.visible;
        }
        return true;
    }

    @Override
    public final void onDetachedFromWindow() {
        // Stops pending frame callbacks and clears the touch time so nothing reposts after the
        // view leaves the window.
        removeCallbacks(frameUpdater);
        touchStartTime = 0L;
        resetInput();
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The dark wash marks edit mode and sits under every control.
        if (this.editMode) {
            canvas.drawColor(Color.argb(90, 0, 0, 0));
        }
        for (Map.Entry<StickControl, TransformedStick> entry : stickStates.entrySet()) {
            StickControl key = entry.getKey();
            TransformedStick value = entry.getValue();
            boolean visible = isElementVisible(groupForStick(key));
            boolean dimmed = !visible;
            // Hidden controls are skipped in play mode and drawn at a quarter of their alpha in
            // edit mode.
            if (!visible && !this.editMode) {
                continue;
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(4.0F);
            setPaintColor(Color.argb(100, 255, 255, 255), dimmed);
            PointF center = value.center;
            float radius = value.radius;
            canvas.drawCircle(center.x, center.y, radius, paint);
            setPaintColor(Color.argb(50, 255, 255, 255), dimmed);
            // The inner ring shows the dead zone, as a fraction of the stick radius.
            canvas.drawCircle(center.x, center.y, value.deadZone * radius, paint);
            PointF offset = value.offset;
            // The knob sits at the offset scaled by the radius; moveStick keeps the offset within
            // unit length, so the knob center stays within the outer ring.
            float knobX = offset.x * radius + center.x;
            float knobY = offset.y * radius + center.y;
            paint.setStyle(Paint.Style.FILL);
            setPaintColor(Color.argb(150, 200, 200, 200), dimmed);
            canvas.drawCircle(knobX, knobY, radius * 0.4F, paint);
        }
        for (Map.Entry<ButtonControl, TransformedButton> entry : buttonStates.entrySet()) {
            ButtonControl key = entry.getKey();
            TransformedButton value = entry.getValue();
            boolean visible = isElementVisible(groupForButton(key));
            boolean dimmed = !visible;
            if (!visible && !this.editMode) {
                continue;
            }
            Paint.Style style = Paint.Style.FILL;
            paint.setStyle(style);
            boolean pressed = value.pressed;
            PointF center = value.center;
            float radius = value.radius;
            int color;
            // A pressed button, or the fast-forward button while fast-forward is on, gets the
            // bright color set; the rest use the translucent set.
            if (!pressed && (key != ButtonControl.FAST_FORWARD || !fastForward)) {
                switch (key.ordinal()) {
                    case 0:
                        color = Color.argb(150, 100, 200, 100);
                        break;
                    case 1:
                        color = Color.argb(150, 200, 100, 100);
                        break;
                    case 2:
                        color = Color.argb(150, 100, 150, 255);
                        break;
                    case 3:
                        color = Color.argb(150, 255, 255, 100);
                        break;
                    case 14:
                        color = Color.argb(150, 50, 50, 50);
                        break;
                    case 15:
                        color = Color.argb(150, 220, 220, 220);
                        break;
                    default:
                        color = Color.argb(120, 150, 150, 150);
                        break;
                }
            } else {
                switch (key.ordinal()) {
                    case 0:
                        color = Color.argb(255, 100, 255, 100);
                        break;
                    case 1:
                        color = Color.argb(255, 255, 100, 100);
                        break;
                    case 2:
                        color = Color.argb(255, 100, 150, 255);
                        break;
                    case 3:
                        color = Color.argb(255, 255, 255, 100);
                        break;
                    case 14:
                        color = Color.argb(255, 80, 80, 80);
                        break;
                    case 15:
                        color = Color.argb(255, 255, 255, 255);
                        break;
                    case 16:
                        color = Color.argb(230, 255, 170, 40);
                        break;
                    default:
                        color = Color.argb(200, 200, 200, 200);
                        break;
                }
            }
            setPaintColor(color, dimmed);
            canvas.drawCircle(center.x, center.y, radius, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(3.0F);
            setPaintColor(Color.argb(150, 255, 255, 255), dimmed);
            canvas.drawCircle(center.x, center.y, radius, paint);
            paint.setStyle(style);
            setPaintColor(Color.WHITE, dimmed);
            // Text is 0.8 of the radius high, and the baseline drops 0.3 of the radius below
            // center so the glyph sits roughly centered.
            paint.setTextSize(0.8F * radius);
            paint.setTextAlign(Paint.Align.CENTER);
            String text;
            switch (key.ordinal()) {
                case 0:
                    text = "A";
                    break;
                case 1:
                    text = "B";
                    break;
                case 2:
                    text = "X";
                    break;
                case 3:
                    text = "Y";
                    break;
                case 4:
                    text = "\u2191";
                    break;
                case 5:
                    text = "\u2193";
                    break;
                case 6:
                    text = "\u2190";
                    break;
                case 7:
                    text = "\u2192";
                    break;
                case 8:
                    text = "LT";
                    break;
                case 9:
                    text = "RT";
                    break;
                case 10:
                    text = "\u25b6";
                    break;
                case 11:
                    text = "\u25c0";
                    break;
                case 12:
                    text = "LS";
                    break;
                case 13:
                    text = "RS";
                    break;
                case 14:
                    text = "BK";
                    break;
                case 15:
                    text = "WH";
                    break;
                case 16:
                    text = "\u25b6\u25b6";
                    break;
                default:
                    AppLog.unreachable();
                    return;
            }
            canvas.drawText(text, center.x, radius * 0.3F + center.y, paint);
        }
        Paint.Style fill = Paint.Style.FILL;
        paint.setStyle(fill);
        // The menu button ignores visibility and edit mode and is always drawn; it looks brighter
        // while a finger holds it.
        paint.setColor(this.menuHeld ? Color.argb(200, 120, 120, 220) : Color.argb(120, 100, 100, 180));
        canvas.drawCircle(menuCenter.x, menuCenter.y, menuRadius, paint);
        Paint.Style stroke = Paint.Style.STROKE;
        paint.setStyle(stroke);
        paint.setStrokeWidth(3.0F);
        paint.setColor(Color.argb(150, 255, 255, 255));
        canvas.drawCircle(menuCenter.x, menuCenter.y, menuRadius, paint);
        paint.setStyle(fill);
        paint.setColor(Color.WHITE);
        paint.setTextSize(menuRadius * 1.0F);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText("\u2630", menuCenter.x, menuRadius * 0.35F + menuCenter.y, paint);
        if (this.editMode) {
            paint.setStyle(stroke);
            // Outlines use the custom position and the transformed extent plus half the selection
            // slop, so they encircle what a touch can select.
            ArrayList<ControlGroup> elements = getVisibleElements();
            int size = elements.size();
            for (int index = 0; index < size; index++) {
                ControlGroup group = elements.get(index);
                PointF position = getElementPosition(group);
                float outlineRadius = selectionSlop * 0.5F + getElementRadius(group, position);
                boolean selected = group == this.selectedElement;
                paint.setStrokeWidth(selected ? 6.0F : 3.0F);
                paint.setPathEffect(selected ? null : dashEffect);
                paint.setColor(selected ? Color.argb(255, 120, 220, 60) : Color.argb(170, 255, 255, 255));
                canvas.drawCircle(position.x, position.y, outlineRadius, paint);
            }
            // Clears the dash effect so it does not carry over to the label or the next frame's
            // drawing.
            paint.setPathEffect(null);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.WHITE);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(getHeight() * 0.04F);
            ControlGroup selected = this.selectedElement;
            String label;
            // The label names the selected group and marks it when hidden; with no selection it
            // shows the editing hint.
            if (selected != null) {
                boolean visible = isElementVisible(selected);
                label = selected.label;
                if (!visible) {
                    label = label.concat(" (hidden)");
                }
            } else {
                label = "Drag a control to move it, pinch to resize";
            }
            canvas.drawText(label, getWidth() * 0.5F, getHeight() * 0.32F, paint);
        }
    }

    @Override
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // Each resize rebuilds the defaults for the new size, and updateDisplayPositions reapplies
        // custom offsets.
        layoutControls(width, height);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Edit mode consumes every touch, and no game input is sent while editing.
        if (editMode) {
            switch (event.getActionMasked()) {
                // The first finger down. A touch away from every group selects nothing and clears
                // the selection, and listeners are told about the change.
                case MotionEvent.ACTION_DOWN: {
                    float x = event.getX();
                    float y = event.getY();
                    ArrayList<ControlGroup> elements = getVisibleElements();
                    ArrayList<HitResult> candidates = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(elements));
                    int size = elements.size();
                    for (int index = 0; index < size; index++) {
                        ControlGroup group = elements.get(index);
                        PointF position = getElementPosition(group);
                        // The HitResult distance field holds the group's extent radius, not a
                        // distance to the touch.
                        candidates.add(new HitResult(group, position, Float.valueOf(getElementRadius(group, position))));
                    }
                    ArrayList<HitResult> hits = new ArrayList<>();
                    int candidateCount = candidates.size();
                    for (int index = 0; index < candidateCount; index++) {
                        HitResult candidate = candidates.get(index);
                        PointF position = (PointF) candidate.position;
                        float radius = candidate.distance.floatValue();
                        // A hit needs the touch within the extent plus the selection slop, so
                        // small controls can still be grabbed.
                        if ((float) Math.hypot(x - position.x, y - position.y) <= radius + selectionSlop) {
                            hits.add(candidate);
                        }
                    }
                    // Prefer the smallest element under the finger.
                    HitResult closest = null;
                    Iterator<HitResult> iterator = hits.iterator();
                    if (iterator.hasNext()) {
                        closest = iterator.next();
                        float best = closest.distance.floatValue();
                        while (iterator.hasNext()) {
                            HitResult next = iterator.next();
                            float value = next.distance.floatValue();
                            // Strict comparison keeps the first group on ties, in ControlGroup
                            // order. Example: overlapping groups with radii 80 and 40 both hit,
                            // and the 40 one is chosen.
                            if (Float.compare(best, value) > 0) {
                                closest = next;
                                best = value;
                            }
                        }
                    }
                    ControlGroup hitGroup = closest != null ? (ControlGroup) closest.group : null;
                    if (this.selectedElement != hitGroup) {
                        this.selectedElement = hitGroup;
                        Callback callback = this.onSelectionChanged;
                        if (callback != null) {
                            callback.invoke(hitGroup);
                        }
                    }
                    if (this.selectedElement != null) {
                        // A selected group starts dragging with the first finger right away, even
                        // when it was already selected.
                        beginDrag(event, 0);
                    }
                    break;
                }
                // The layout is reported on every gesture end, up or cancel, even when nothing
                // moved.
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL: {
                    // Ending the gesture clears both drag and pinch so the next gesture starts
                    // fresh.
                    dragPointerId = MotionEvent.INVALID_POINTER_ID;
                    this.pinchStartDistance = 0.0F;
                    Callback callback = this.onLayoutEdited;
                    if (callback != null) {
                        // The callback receives the layout as MapUtils.toMap converts it.
                        callback.invoke(MapUtils.toMap(layout));
                    }
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    ControlGroup selected = this.selectedElement;
                    if (selected == null) {
                        // With no selection a move is consumed but changes nothing and does not
                        // redraw.
                        return true;
                    }
                    ControlLayout current = getElementLayout(selected);
                    // A pinch needs a start distance from ACTION_POINTER_DOWN and two fingers, and
                    // always measures pointers 0 and 1.
                    if (this.pinchStartDistance > 0.0F && event.getPointerCount() >= 2) {
                        float distance = (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
                        // New scale is the scale at pinch start times the distance ratio, kept
                        // within 0.5 to 2.5. Example: zoom 1.2, start distance 200, current 300
                        // gives 1.8.
                        layout.put(selected, ControlLayout.copy(current, 0.0F, 0.0F,
                                RangeUtils.clamp(zoom * distance / this.pinchStartDistance, 0.5F, 2.5F), false, 11));
                    } else {
                        int pointerIndex = event.findPointerIndex(dragPointerId);
                        // findPointerIndex returns a negative index when the drag finger is not in
                        // this event, and the move is then skipped.
                        if (pointerIndex >= 0) {
                            float x = event.getX(pointerIndex);
                            PointF offset = this.dragOffset;
                            // The new offset is the finger plus the drag offset, normalized and
                            // kept within 0 to 1. Example: finger x 410, offset -10, width 1000
                            // gives 0.4.
                            layout.put(selected, ControlLayout.copy(current,
                                    RangeUtils.clamp((x + offset.x) / getWidth(), 0.0F, 1.0F),
                                    RangeUtils.clamp((event.getY(pointerIndex) + offset.y) / getHeight(), 0.0F, 1.0F),
                                    0.0F, false, 12));
                        }
                    }
                    updateDisplayPositions();
                    break;
                }
                case MotionEvent.ACTION_POINTER_DOWN: {
                    ControlGroup selected = this.selectedElement;
                    if (selected != null && event.getPointerCount() >= 2) {
                        // A second finger starts a pinch only on a selected group; zoom holds its
                        // scale at this moment as the base.
                        this.pinchStartDistance = (float) Math.hypot(event.getX(0) - event.getX(1),
                                event.getY(0) - event.getY(1));
                        zoom = getElementLayout(selected).scale;
                    }
                    break;
                }
                case MotionEvent.ACTION_POINTER_UP: {
                    this.pinchStartDistance = 0.0F;
                    // Continue dragging with the first pointer that is still down.
                    Integer remaining = null;
                    // The pointer count still includes the lifting finger, so it is skipped by its
                    // action index.
                    Iterator iterator = RangeUtils.until(0, event.getPointerCount()).iterator();
                    IntRangeIterator rangeIterator = (IntRangeIterator) iterator;
                    while (rangeIterator.hasMore) {
                        Object index = rangeIterator.next();
                        if (((Number) index).intValue() != event.getActionIndex()) {
                            remaining = (Integer) index;
                            break;
                        }
                    }
                    if (remaining != null) {
                        // beginDrag recomputes the drag offset for the remaining finger so the
                        // element does not jump to it.
                        beginDrag(event, remaining);
                    }
                    break;
                }
                default:
                    break;
            }
            // Every edit event redraws at once, without the draw gate.
            invalidate();
            return true;
        }
        // Events the detector handles skip the controls below but still start a gated redraw.
        if (gestureDetector.handle(event)) {
            if (touchStartTime == 0L) {
                touchStartTime = SystemClock.uptimeMillis();
            }
            scheduleRedraw();
            return true;
        }
        // The action index names the finger that went down or up; for ACTION_MOVE it is not used,
        // and all pointers are read below.
        int actionIndex = event.getActionIndex();
        int pointerId = event.getPointerId(actionIndex);
        float x = event.getX(actionIndex);
        float y = event.getY(actionIndex);
        LinkedHashMap<StickControl, TransformedStick> sticks = this.stickStates;
        LinkedHashMap<ButtonControl, TransformedButton> buttons = this.buttonStates;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                down: {
                    // Priority on a new finger is the menu, then sticks, then buttons, then the
                    // pointer; each control accepts only a free slot and only visible controls are
                    // hit.
                    if (this.menuPointerId == MotionEvent.INVALID_POINTER_ID && isWithinRadius(x, y, menuCenter, menuRadius)) {
                        this.menuHeld = true;
                        this.menuPointerId = pointerId;
                        break down;
                    }
                    for (Map.Entry<StickControl, TransformedStick> entry : sticks.entrySet()) {
                        StickControl key = entry.getKey();
                        TransformedStick value = entry.getValue();
                        if (value.pointerId == MotionEvent.INVALID_POINTER_ID && isElementVisible(groupForStick(key))
                                && isWithinRadius(x, y, value.center, value.radius)) {
                            value.pointerId = pointerId;
                            // The stick responds at once to where the finger landed instead of
                            // waiting for a move.
                            moveStick(key, value, x, y);
                            break down;
                        }
                    }
                    for (Map.Entry<ButtonControl, TransformedButton> entry : buttons.entrySet()) {
                        ButtonControl key = entry.getKey();
                        TransformedButton value = entry.getValue();
                        if (value.pointerId == MotionEvent.INVALID_POINTER_ID && isElementVisible(groupForButton(key))
                                && isWithinRadius(x, y, value.center, value.radius)) {
                            pressButton(key, value, pointerId);
                            break down;
                        }
                    }
                    // A touch outside every control drives the pointer.
                    if (cursorPointerId == MotionEvent.INVALID_POINTER_ID) {
                        cursorPointerId = pointerId;
                        moveCursor(x, y);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // The last finger lifts: releasePointer fires the menu tap if earned, then
                // releaseAllInputs clears anything still held.
                releasePointer(pointerId);
                releaseAllInputs();
                break;
            case MotionEvent.ACTION_MOVE: {
                int pointerCount = event.getPointerCount();
                // ACTION_MOVE batches every finger, so each is routed to whatever it owns.
                pointers:
                for (int index = 0; index < pointerCount; index++) {
                    float pointerX = event.getX(index);
                    float pointerY = event.getY(index);
                    int movedPointerId = event.getPointerId(index);
                    if (cursorPointerId == movedPointerId) {
                        moveCursor(pointerX, pointerY);
                    } else if (this.menuPointerId == movedPointerId) {
                        // Sliding off the menu disarms the tap and sliding back on arms it again.
                        this.menuHeld = isWithinRadius(pointerX, pointerY, menuCenter, menuRadius);
                    } else {
                        for (Map.Entry<StickControl, TransformedStick> entry : sticks.entrySet()) {
                            StickControl key = entry.getKey();
                            TransformedStick value = entry.getValue();
                            if (value.pointerId == movedPointerId) {
                                moveStick(key, value, pointerX, pointerY);
                                continue pointers;
                            }
                        }
                        Map.Entry<ButtonControl, TransformedButton> held = null;
                        for (Map.Entry<ButtonControl, TransformedButton> entry : buttons.entrySet()) {
                            if (entry.getValue().pointerId == movedPointerId) {
                                held = entry;
                                break;
                            }
                        }
                        // A finger whose button was released by sliding off with no new target
                        // owns nothing, so its further moves are ignored until it lifts.
                        if (held != null) {
                            ButtonControl heldKey = held.getKey();
                            TransformedButton heldButton = held.getValue();
                            // Sliding off a button releases it and presses the one under the finger.
                            if (!isWithinRadius(pointerX, pointerY, heldButton.center, heldButton.radius)) {
                                releaseButton(heldKey, heldButton);
                                Map.Entry<ButtonControl, TransformedButton> target = null;
                                for (Map.Entry<ButtonControl, TransformedButton> entry : buttons.entrySet()) {
                                    ButtonControl key = entry.getKey();
                                    TransformedButton value = entry.getValue();
                                    // Fast-forward is left out so sliding across it cannot toggle
                                    // it; it only responds to a finger landing on it.
                                    if (key != ButtonControl.FAST_FORWARD && value.pointerId == MotionEvent.INVALID_POINTER_ID
                                            && isElementVisible(groupForButton(key))
                                            && isWithinRadius(pointerX, pointerY, value.center, value.radius)) {
                                        target = entry;
                                        break;
                                    }
                                }
                                if (target != null) {
                                    pressButton(target.getKey(), target.getValue(), movedPointerId);
                                }
                            }
                        }
                    }
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
                // A cancel releases everything without the menu tap.
                releaseAllInputs();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Another finger stays down, so only this one's inputs are released.
                releasePointer(pointerId);
                break;
            default:
                break;
        }
        // The first touch sets the time; later touches keep it until scheduleRedraw accepts it and
        // resets it to 0.
        if (touchStartTime == 0L) {
            touchStartTime = SystemClock.uptimeMillis();
        }
        scheduleRedraw();
        return true;
    }

    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Any state but visible releases everything, so no button stays pressed while the
        // overlay cannot be touched.
        if (changedView == this && visibility != View.VISIBLE) {
            resetInput();
        }
    }

    public final void pressButton(ButtonControl button, TransformedButton state, int pointerId) {
        // The pressed flag and owner are set for fast-forward too, so it draws as pressed while
        // held.
        state.pressed = true;
        state.pointerId = pointerId;
        if (button == ButtonControl.FAST_FORWARD) {
            // Fast-forward toggles on each press instead of being held, and its callback gets the
            // new value; the controller listener never sees it.
            setFastForward(!fastForward);
            Callback callback = this.onFastForwardChanged;
            if (callback != null) {
                callback.invoke(fastForward);
            }
        } else {
            ControllerListener listener = this.controllerListener;
            if (listener != null) {
                listener.onButtonPressed(button);
            }
        }
    }

    public final void releaseButton(ButtonControl button, TransformedButton state) {
        state.pressed = false;
        state.pointerId = MotionEvent.INVALID_POINTER_ID;
        // Releasing fast-forward sends nothing, which matches pressButton never reporting its
        // press.
        if (button != ButtonControl.FAST_FORWARD) {
            ControllerListener listener = this.controllerListener;
            if (listener != null) {
                listener.onButtonReleased(button);
            }
        }
    }

    // Reports the touch position normalized to the view size.
    public final void moveCursor(float x, float y) {
        if (getWidth() > 0 && getHeight() > 0) {
            // Example: x 1500 on a width of 1000 clamps to 1.0, so a finger dragged past the edge
            // reports the edge.
            lastTouchX = RangeUtils.clamp(x / getWidth(), 0.0F, 1.0F);
            float normalizedY = lastTouchY = RangeUtils.clamp(y / getHeight(), 0.0F, 1.0F);
            ControllerListener listener = this.controllerListener;
            if (listener != null) {
                listener.onPointer(lastTouchX, normalizedY, true);
            }
        }
    }

    /**
     * Same release as releaseAllInputs plus a redraw, so released controls stop looking pressed.
     */
    public final void resetInput() {
        releaseAllInputs();
        invalidate();
    }

    public final void setControllerListener(ControllerListener listener) {
        this.controllerListener = listener;
    }

    public final void setDrawGate(Callback gate) {
        drawGate = gate;
    }

    public final void setEditMode(boolean editMode) {
        if (this.editMode == editMode) {
            return;
        }
        // Inputs are released before switching so no button or stick stays held across the mode
        // change.
        resetInput();
        this.editMode = editMode;
        selectedElement = null;
        dragPointerId = MotionEvent.INVALID_POINTER_ID;
        pinchStartDistance = 0.0F;
        // Listeners are told the selection is cleared on every real switch, into or out of edit
        // mode.
        Callback callback = this.onSelectionChanged;
        if (callback != null) {
            callback.invoke(null);
        }
        invalidate();
    }

    /**
     * Only updates the drawn state; unlike pressButton it does not call onFastForwardChanged.
     */
    public final void setFastForward(boolean fastForward) {
        if (this.fastForward == fastForward) {
            return;
        }
        this.fastForward = fastForward;
        invalidate();
    }

    public final void setFastForwardAvailable(boolean fastForwardAvailable) {
        if (this.fastForwardAvailable == fastForwardAvailable) {
            return;
        }
        this.fastForwardAvailable = fastForwardAvailable;
        // Rebuilds the layout so the fast-forward button is added or removed, releasing held inputs
        // first as setLayout does. When the view has no size yet, onSizeChanged does it later.
        if (getWidth() > 0 && getHeight() > 0) {
            releaseAllInputs();
            layoutControls(getWidth(), getHeight());
        }
        invalidate();
    }

    public final void setLayout(Map<ControlGroup, ControlLayout> map) {
        // Held inputs are released before the state objects are replaced. Groups missing from map
        // fall back to their defaults.
        resetInput();
        layout.clear();
        layout.putAll(map);
        updateDisplayPositions();
        invalidate();
    }

    public final void setOnFastForwardChanged(Callback callback) {
        this.onFastForwardChanged = callback;
    }

    public final void setOnLayoutEdited(Callback callback) {
        this.onLayoutEdited = callback;
    }

    public final void setOnMenuButtonTapped(Task callback) {
        this.onMenuButtonTapped = callback;
    }

    public final void setOnSelectionChanged(Callback callback) {
        this.onSelectionChanged = callback;
    }

    public final void setVisibility(boolean visible) {
        // Uses GONE, not INVISIBLE; onVisibilityChanged then resets input.
        setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Multiplies the current scale, unlike a pinch, which starts from zoom. Example: scale 1.5 and
     * factor 2 give 3.0, clamped to 2.5.
     */
    public final void scaleSelected(float factor) {
        ControlGroup selected = this.selectedElement;
        if (selected != null) {
            ControlLayout original = getElementLayout(selected);
            ControlLayout scaled = ControlLayout.copy(original, 0.0F, 0.0F,
                    RangeUtils.clamp(original.scale * factor, 0.5F, 2.5F), false, 11);
            layout.put(selected, scaled);
            updateDisplayPositions();
            invalidate();
            // Reports the layout straight away, since no gesture end follows this call.
            Callback callback = this.onLayoutEdited;
            if (callback != null) {
                callback.invoke(MapUtils.toMap(layout));
            }
        }
    }

    // Draws at a quarter of the alpha when dimmed.
    public final void setPaintColor(int color, boolean dimmed) {
        paint.setColor(color);
        if (dimmed) {
            // Integer division of the alpha. Example: 100 becomes 25 and 255 becomes 63.
            paint.setAlpha(paint.getAlpha() / 4);
        }
    }

    public final void toggleSelectedVisibility() {
        ControlGroup selected = this.selectedElement;
        if (selected != null) {
            ControlLayout current = getElementLayout(selected);
            // Positions do not change, so no updateDisplayPositions is needed; only the drawing
            // and hit tests look at the flag.
            ControlLayout toggled = ControlLayout.copy(current, 0.0F, 0.0F, 0.0F, !current.visible, 7);
            layout.put(selected, toggled);
            invalidate();
            // The selection is reported again with the same group so listeners see its new
            // visibility.
            Callback selectionCallback = this.onSelectionChanged;
            if (selectionCallback != null) {
                selectionCallback.invoke(selected);
            }
            Callback layoutCallback = this.onLayoutEdited;
            if (layoutCallback != null) {
                layoutCallback.invoke(MapUtils.toMap(layout));
            }
        }
    }

    // Keeps redrawing on each animation frame until the draw gate accepts the touch time.
    public final void scheduleRedraw() {
        if (touchStartTime == 0L) {
            return;
        }
        // Removing first keeps at most one frame callback queued.
        removeCallbacks(frameUpdater);
        Callback gate = drawGate;
        // A null gate redraws at once; a gate returning false defers to the next animation frame.
        if (gate != null && !(Boolean) gate.invoke(touchStartTime)) {
            postOnAnimation(frameUpdater);
            return;
        }
        // Accepted: the time is cleared so the next touch starts a new wait.
        touchStartTime = 0L;
        invalidate();
    }

    public final void moveStick(StickControl stick, TransformedStick state, float x, float y) {
        PointF center = state.center;
        float dx = x - center.x;
        float dy = y - center.y;
        float distance = (float) Math.sqrt((float) Math.pow(dx, 2.0) + (float) Math.pow(dy, 2.0));
        float radius = state.radius;
        PointF offset = state.offset;
        // Offsets are in units of the stick radius. Example: radius 100, finger 50 right of center
        // gives (0.5, 0); finger 200 right is clamped to (1, 0) by dividing by the distance
        // instead.
        if (distance > radius) {
            offset.x = dx / distance;
            offset.y = dy / distance;
        } else {
            offset.x = dx / radius;
            offset.y = dy / radius;
        }
        // Magnitudes below the dead zone snap to the center. Example: with a dead zone of 0.15, an
        // offset of (0.1, 0) becomes (0, 0).
        if ((float) Math.sqrt((float) Math.pow(offset.x, 2.0) + (float) Math.pow(state.offset.y, 2.0)) < state.deadZone) {
            PointF reset = state.offset;
            reset.x = 0.0F;
            reset.y = 0.0F;
        }
        // The offset is reported on every call, even when it has not changed.
        ControllerListener listener = this.controllerListener;
        if (listener != null) {
            PointF current = state.offset;
            listener.onStickMoved(stick, current.x, current.y);
        }
    }
}
