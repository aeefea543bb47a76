/*
 * Builds the xemu core's screen on SDLActivity: a full-screen FrameLayout holding a text view with
 * the app name and, above it, the on-screen gamepad overlay. The overlay takes its opacity and
 * layout from ControllerSettings. Its button events flow through XemuInput to ButtonBridge, edits
 * of its layout go to ActionDispatcher kind 8, and its menu button opens showMenu. onCreate ends
 * by hiding the system bars and asking, through showLoaderChoice, whether to boot the game or the
 * dashboard.
 */
package com.velvanor.x1box;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.libsdl.app.SDLActivity;

import java.util.ArrayList;
import java.util.EnumMap;

import unnamed.ActionDispatcher;
import unnamed.ActivityCallback;
import unnamed.AppUtils;
import unnamed.ButtonControl;
import unnamed.ButtonId;
import unnamed.ControllerListener;
import unnamed.ControllerSettings;
import unnamed.DeferredTask;
import unnamed.DialogBuilder;
import unnamed.DialogHolder;
import unnamed.DialogTask;
import unnamed.GamepadOverlayView;
import unnamed.MenuAction;
import unnamed.OpacityOrMenuAction;
import unnamed.PendingRelease;
import unnamed.StickControl;
import unnamed.TouchLayoutEditor;
import unnamed.UiTask;
import unnamed.Unit;
import unnamed.ValueFlagPair;
import unnamed.WindowInsetsHelper;
import unnamed.ZoomAction;

/**
 * The xemu core's screen: the core itself is native code reached through SDL. The screen asks
 * whether to start the game or the dashboard, shows the on-screen gamepad (its presses reach the
 * core through ButtonBridge) and offers the touch-layout editor from the gamepad's menu button.
 */
public class MainActivity extends SDLActivity {
    /**
     * Read by helper classes only to load this class first.
     */
    public static final ArrayList SHARED_LIST = new ArrayList();

    /**
     * Bound to the main looper, so deferred releases run on the UI thread, the same thread on
     * which onButtonPressed removes them.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One PendingRelease per button, created on its first press and reused for later ones.
     */
    public final EnumMap<ButtonId, PendingRelease> pendingReleases = new EnumMap<>(ButtonId.class);
    public ControllerSettings controllerSettings;
    /**
     * Its alpha is the stored opacity; the touch-layout editor's actions all act on this one view.
     */
    public GamepadOverlayView overlay;
    /**
     * The loader choice: true starts the game, false the dashboard.
     */
    public boolean selectedFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        controllerSettings = new ControllerSettings(this);
        FrameLayout root = new FrameLayout(this);
        RelativeLayout content = new RelativeLayout(this);
        TextView poem = new TextView(this);
        poem.setText(R.string.app_name);
        content.addView(poem, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));
        root.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        overlay = new GamepadOverlayView(this);
        overlay.setAlpha(controllerSettings.getOpacity());
        overlay.setLayout(controllerSettings.getLayout());
        overlay.setControllerListener(new XemuInput());
        overlay.setOnLayoutEdited(new ActionDispatcher(8, this));
        overlay.setOnMenuButtonTapped(() -> {
            showMenu();
            return Unit.INSTANCE;
        });
        // Added after content, so the overlay is drawn on top of the text and gets touches first.
        root.addView(overlay, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        setContentView(root);
        // View.post queues UiTask kind 2 on the UI thread, so it runs after onCreate has returned
        // and the view is attached.
        content.post(new UiTask(content, this, poem, 2));
        hideSystemBars();
        showLoaderChoice();
    }

    public final void hideSystemBars() {
        WindowInsetsHelper.hideSystemBars(getWindow());
    }

    /**
     * Asks whether to start the game or the dashboard; the choice is kept in selectedFlag.
     */
    public final void showLoaderChoice() {
        DialogHolder holder = new DialogHolder();
        ArrayList<MenuAction> options = new ArrayList<>();
        ArrayList<ValueFlagPair> pairs = new ArrayList<>();
        // Neither action does anything itself; the tapped choice is resolved by ActivityCallback
        // kind 2 from the pairs built below.
        options.add(new MenuAction(getString(R.string.xemu_loader_game), android.R.drawable.ic_media_play, () -> Unit.INSTANCE));
        options.add(new MenuAction(getString(R.string.xemu_loader_dashboard), android.R.drawable.ic_menu_view, () -> Unit.INSTANCE));
        // Each pair ties a tile to the value meant for selectedFlag: the first tile (game) to
        // true, the second (dashboard) to false.
        pairs.add(new ValueFlagPair(options.get(0), true));
        pairs.add(new ValueFlagPair(options.get(1), false));
        DialogBuilder builder = new DialogBuilder(this, R.style.ThemeOverlay_Xemu_RoundedDialog);
        builder.setTitle(R.string.xemu_loader_title);
        builder.params.customView = AppUtils.buildShortcutGrid(this, options, new ActivityCallback(this, pairs, holder, 2));
        // The dialog exists only after show(), so it is stored in the holder, which the callback
        // created above also holds.
        holder.value = builder.show();
    }

    /**
     * The gamepad's menu: edit the touch layout, or leave for the game library.
     */
    public final void showMenu() {
        DialogHolder holder = new DialogHolder();
        ArrayList<MenuAction> items = new ArrayList<>();
        items.add(new MenuAction(getString(R.string.in_game_menu_touch_layout), android.R.drawable.ic_menu_crop, () -> {
            showTouchLayoutEditor();
            return Unit.INSTANCE;
        }));
        items.add(new MenuAction(getString(R.string.in_game_menu_exit_to_library), android.R.drawable.ic_menu_revert, () -> {
            // The library finished when the game started, so it is started again.
            startActivity(new Intent(this, GameLibraryActivity.class));
            finish();
            return Unit.INSTANCE;
        }));
        DialogBuilder builder = new DialogBuilder(this, R.style.ThemeOverlay_Xemu_RoundedDialog);
        // ActionDispatcher kind 5 receives the holder that the next line fills with the shown
        // dialog.
        builder.params.customView = AppUtils.buildShortcutGrid(this, items, new ActionDispatcher(5, holder));
        holder.value = builder.show();
    }

    public final void showTouchLayoutEditor() {
        DialogHolder opacityHolder = new DialogHolder();
        // The editor gets three ZoomAction kinds (3, 4, 5) on the overlay, an opacity action over
        // OPACITY_LEVELS that shares opacityHolder, the current opacity label, a DialogTask and a
        // callback that hides the system bars again.
        TouchLayoutEditor.show(this, overlay, new ZoomAction(overlay, 3), new ZoomAction(overlay, 4), new ZoomAction(overlay, 5),
                new OpacityOrMenuAction(TouchLayoutEditor.OPACITY_LEVELS, overlay, this, opacityHolder, 1), opacityHolder,
                opacityLabel(this, overlay), new DialogTask(this, overlay, new DialogHolder(), 1), () -> {
                    hideSystemBars();
                    return Unit.INSTANCE;
                });
    }

    /**
     * Delegates to TouchLayoutEditor.opacityLabel for this activity and overlay.
     */
    public static String opacityLabel(MainActivity activity, GamepadOverlayView overlay) {
        return TouchLayoutEditor.opacityLabel(activity, overlay);
    }

    /**
     * Presses go to the core at once; a release is held back briefly (DeferredTask kind 1), so a
     * quick tap still lasts a frame, and a new press cancels a pending release.
     */
    private final class XemuInput implements ControllerListener {
        @Override
        public void onButtonPressed(ButtonControl button) {
            ButtonId id = buttonId(button);
            // FAST_FORWARD maps to null and never reaches the core.
            if (id == null) {
                return;
            }
            // A new press cancels a queued release. For example, with a press at 0 ms, a release
            // at 10 ms and another press at 30 ms, the release due at 60 ms is removed and the
            // button simply stays down.
            PendingRelease release = pendingReleases.computeIfAbsent(id, key -> new PendingRelease());
            if (release.releaseTask != null) {
                handler.removeCallbacks(release.releaseTask);
                release.releaseTask = null;
            }
            release.held = true;
            // held is set before the core is told, so the record already shows the button as down
            // when the state changes.
            unnamed.ButtonBridge.setButtonState(id, true);
        }

        @Override
        public void onButtonReleased(ButtonControl button) {
            ButtonId id = buttonId(button);
            // A release of a button that was never pressed has no PendingRelease and is dropped.
            PendingRelease release = id != null ? pendingReleases.get(id) : null;
            if (release == null) {
                return;
            }
            // The release goes to the core 50 ms later through DeferredTask. The task is kept on
            // the record so that a press inside those 50 ms can remove it.
            release.releaseTask = new DeferredTask(release, null, id);
            handler.postDelayed(release.releaseTask, 50L);
        }

        @Override
        public void onStickMoved(StickControl stick, float x, float y) {
            // The xemu core reads only buttons from the screen.
        }

        @Override
        public void onPointer(float x, float y, boolean down) {
            // The xemu core takes no pointer input from the screen.
        }

        private ButtonId buttonId(ButtonControl button) {
            // The mapping is by name: a control named A_BUTTON would become ButtonId.A, and any
            // other name is looked up unchanged. valueOf throws IllegalArgumentException for a
            // name that ButtonId lacks.
            return button == ButtonControl.FAST_FORWARD ? null : ButtonId.valueOf(button.name().replace("_BUTTON", ""));
        }
    }
}
