/*
 * Puts the gamepad overlay into edit mode and lays a row of equal-width buttons along the bottom
 * of its parent FrameLayout, each calling a caller-supplied Task. The opacity button is handed
 * back through opacityHolder so the opacity task can relabel it. The done button ends edit mode,
 * removes the bar and then runs onDone.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.material.button.MaterialButton;
import com.velvanor.x1box.R;

/**
 * The touch-layout editor of both emulator screens: the gamepad enters edit mode (drag to move,
 * pinch to resize) with a bar of buttons along the bottom: smaller, larger, hide or show, opacity,
 * reset and done. The opacity button is stored in opacityHolder so its action can relabel it.
 */
public final class TouchLayoutEditor {
    /**
     * The overlay opacities the editor's opacity button steps through.
     */
    public static final float[] OPACITY_LEVELS = {1.0F, 0.8F, 0.6F, 0.45F, 0.3F, 0.15F};

    private TouchLayoutEditor() {
    }

    /**
     * The opacity button's label, e.g. "Opacity 60%".
     */
    public static String opacityLabel(Context context, GamepadOverlayView overlay) {
        // Rounds the alpha to a whole percent, e.g. 0.45 becomes 45.
        return context.getString(R.string.touch_layout_opacity, Math.round(overlay.getAlpha() * 100));
    }

    public static void show(Activity activity, GamepadOverlayView overlay, Task smaller, Task larger, Task toggle,
                            Task opacity, DialogHolder opacityHolder, String opacityLabel, Task reset, Task onDone) {
        overlay.setVisibility(true);
        overlay.setEditMode(true);
        LinearLayout bar = new LinearLayout(activity);
        addButton(bar, activity.getString(R.string.touch_layout_smaller), smaller);
        addButton(bar, activity.getString(R.string.touch_layout_larger), larger);
        addButton(bar, activity.getString(R.string.touch_layout_toggle), toggle);
        opacityHolder.value = addButton(bar, opacityLabel, opacity);
        addButton(bar, activity.getString(R.string.touch_layout_reset), reset);
        // The overlay must sit directly in a FrameLayout, or this cast throws.
        FrameLayout root = (FrameLayout) overlay.getParent();
        // Built with no task because its listener needs bar and root; the listener is set below.
        Button done = addButton(bar, activity.getString(R.string.touch_layout_done), null);
        done.setOnClickListener(view -> {
            overlay.setEditMode(false);
            root.removeView(bar);
            onDone.invoke();
        });
        root.addView(bar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    private static Button addButton(LinearLayout bar, String label, Task task) {
        MaterialButton button = new MaterialButton(bar.getContext());
        button.setText(label);
        // A null task leaves the click listener unset.
        if (task != null) {
            button.setOnClickListener(view -> task.invoke());
        }
        // Width 0 with weight 1 splits the bar evenly between the buttons.
        bar.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F));
        return button;
    }
}
