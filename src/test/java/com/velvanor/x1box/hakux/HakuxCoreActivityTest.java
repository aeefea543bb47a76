/*
 * Drives HakuxCoreActivity through Robolectric against a small disc made by TestDiscs in setUp,
 * launched through the "dvdUri" extra. Tests open its dialogs, either through HakuxCoreTask with a
 * numeric argument or through the overlay's menu button, and pick rows with clickRow. They then
 * check the stored state: preferences, cheat and save files, mod settings, and the activity
 * started next. System properties make the activity report a fatal error, and tearDown clears them
 * so later tests start clean. busyCount is checked after menus close, to show that every dialog
 * that raised it also lowered it.
 */
package com.velvanor.x1box.hakux;

import static com.velvanor.x1box.Waits.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.velvanor.x1box.GameLibraryActivity;
import com.velvanor.x1box.R;
import com.velvanor.x1box.TestDiscs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;

import unnamed.AlertDialogCompat;
import unnamed.CheatEntry;
import unnamed.ControlGroup;
import unnamed.ControlLayout;
import unnamed.ControllerSettings;
import unnamed.GamepadButton;
import unnamed.HakuxCoreTask;
import unnamed.ModSettings;
import unnamed.SettingsProvider;

@RunWith(RobolectricTestRunner.class)
public class HakuxCoreActivityTest {
    private Application app;
    private File disc;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The title id and name set here are the ones the later tests expect back as cheatId, the
        // title, and the cheat file name.
        disc = TestDiscs.xiso(new File(app.getFilesDir(), "game.iso"), "Test Game", 0x4D530004, 0);
    }

    @After
    public void tearDown() {
        System.clearProperty("hakux.fatal");
        System.clearProperty("hakux.fatalKind");
    }

    private HakuxCoreActivity start() {
        Intent intent = new Intent(app, HakuxCoreActivity.class).putExtra("dvdUri", Uri.fromFile(disc).toString());
        return Robolectric.buildActivity(HakuxCoreActivity.class, intent).setup().get();
    }


    private static AlertDialogCompat latestDialog() {
        return (AlertDialogCompat) ShadowDialog.getLatestDialog();
    }

    private static void clickRow(ListView list, int position) {
        // The row view comes from the adapter itself, because an unlaid-out ListView has no child
        // views for performItemClick to use.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void startsFromLaunchIntentWithOverlayAndFps() {
        // show_fps is set before start, so the activity reads it as it is created.
        app.getSharedPreferences("x1box_prefs", 0).edit().putBoolean("show_fps", true).apply();
        HakuxCoreActivity activity = start();
        // cheatId is the title id written as eight uppercase hex digits.
        assertEquals("4D530004", activity.cheatId);
        assertEquals("Test Game", activity.getGameTitle());
        assertNotNull(activity.overlay.getParent());
        assertEquals(View.VISIBLE, activity.fpsView.getVisibility());
        // Advancing the looper's clock 2600 ms lets the posted FPS update run at least once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600));
        assertTrue(activity.fpsView.getText().toString().startsWith("hakuX  FPS"));
    }

    @Test
    public void fatalErrorShowsItsDialog() {
        System.setProperty("hakux.fatal", "device lost");
        System.setProperty("hakux.fatalKind", "4");
        HakuxCoreActivity activity = start();
        // The fatal report is posted, so 600 ms of looper time is advanced before the dialog can
        // be found.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        AlertDialogCompat dialog = latestDialog();
        assertTrue(dialog.isShowing());
        // The fatalKind value chosen here selects the GPU-lost title, and the negative button
        // leaves for the library.
        assertEquals(activity.getString(R.string.hakux_fatal_gpu_lost_title), dialog.controller.title.toString());
        dialog.controller.negativeButton.performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(GameLibraryActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void stateIsSavedListedAndLoaded() throws Exception {
        HakuxCoreActivity activity = start();
        SettingsProvider slots = (SettingsProvider) activity.saveStatesLazy.getValue();
        // show(false) opens the save list, and its first row saves into slot 1.
        slots.show(false);
        clickRow((ListView) latestDialog().controller.customView, 0);
        File state = slots.stateStore.stateFile(1);
        // The save finishes off the main thread, and its toast is the signal that it is done.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(state.isFile());
        assertEquals(activity.getString(R.string.hakux_state_saved, 1), ShadowToast.getTextOfLatestToast());

        slots.show(true);
        ListView loadList = (ListView) latestDialog().controller.customView;
        // The load list shows only filled slots, so after one save it has exactly one row.
        assertEquals(1, loadList.getAdapter().getCount());
        clickRow(loadList, 0);
        await(() -> activity.isFinishing());
        // Loading does not happen in place: the activity finishes and relaunches itself with the
        // state file path in the "loadstate" extra.
        Intent relaunch = shadowOf(app).getNextStartedActivity();
        assertEquals(state.getAbsolutePath(), relaunch.getStringExtra("loadstate"));
    }

    @Test
    public void cheatIsAddedAndToggled() {
        HakuxCoreActivity activity = start();
        new HakuxCoreTask(activity, 16).invoke();
        AlertDialogCompat add = latestDialog();
        // The add form is the first child of the dialog's custom view, with the name field at
        // child 0 and the code field at child 1.
        android.view.ViewGroup form = (android.view.ViewGroup) ((android.view.ViewGroup) add.controller.customView).getChildAt(0);
        ((android.widget.EditText) form.getChildAt(0)).setText("Infinite lives");
        ((android.widget.EditText) form.getChildAt(1)).setText("0x1234 0x0063");
        add.controller.positiveButton.performClick();
        List<CheatEntry> cheats = activity.cheatStore.list();
        assertEquals(1, cheats.size());
        // A newly added cheat starts enabled, and adding it leaves the cheat list dialog showing.
        assertTrue(cheats.get(0).enabled);

        AlertDialogCompat list = latestDialog();
        ListView rows = (ListView) list.controller.customView;
        clickRow(rows, 0);
        // Clicking a row toggles the cheat, and the list is written to the cheat file named after
        // the title id.
        assertFalse(activity.cheatStore.list().get(0).enabled);
        assertTrue(new File(activity.getFilesDir(), "hakux/cheats/4D530004.txt").isFile());

        // A long press asks for confirmation, and confirming deletes the cheat and closes the list
        // dialog.
        rows.getOnItemLongClickListener().onItemLongClick(rows, null, 0, 0);
        latestDialog().controller.positiveButton.performClick();
        assertTrue(activity.cheatStore.list().isEmpty());
        assertFalse(list.isShowing());
    }

    @Test
    public void gameWithoutReadableTitleIsTitledAsInTheLibrary() throws Exception {
        File plain = new File(app.getFilesDir(), "Halo.xiso.iso");
        // 4096 zero bytes carry no volume descriptor, so no title can be read and the title comes
        // from the file name instead.
        java.nio.file.Files.write(plain.toPath(), new byte[4096]);
        Intent intent = new Intent(app, HakuxCoreActivity.class).putExtra("dvdUri", Uri.fromFile(plain).toString());
        HakuxCoreActivity activity = Robolectric.buildActivity(HakuxCoreActivity.class, intent).setup().get();
        assertEquals(unnamed.MediaScanner.titleOf(plain.getName()), activity.getGameTitle());
    }

    @Test
    public void modIsEnabledAndTheGameRestarts() {
        HakuxCoreActivity activity = start();
        new HakuxCoreTask(activity, 5).invoke();
        AlertDialogCompat mods = latestDialog();
        // The mod list is the second child of the dialog's view, and clicking its first row
        // enables the mod right away.
        clickRow((ListView) ((android.view.ViewGroup) mods.controller.customView).getChildAt(1), 0);
        assertTrue(new ModSettings("4D530004", activity).enabledIds().contains("01_widescreen"));
        mods.controller.positiveButton.performClick();
        // Confirming restarts the game: the activity finishes and starts itself again, which the
        // idle lets happen.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(HakuxCoreActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void padIsAssignedToAPlayer() {
        HakuxCoreActivity activity = start();
        // Device id 7 and the gamepad source mark the press as coming from a physical pad.
        KeyEvent press = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A, 0, 0, 7, 0, 0, android.view.InputDevice.SOURCE_GAMEPAD);
        activity.dispatchKeyEvent(press);
        // The first press from an unassigned pad gives it player 0, and rumble then has one active
        // port.
        assertEquals(0, activity.gamepadMapper.devicePlayers.get(7));
        assertEquals(1, activity.rumbleRouter.activePorts.get());
        new HakuxCoreTask(activity, 2).invoke();
        // The neutral button in this dialog clears every pad assignment and the active rumble
        // ports.
        latestDialog().controller.neutralButton.performClick();
        assertTrue(activity.gamepadMapper.devicePlayers.isEmpty());
        assertEquals(0, activity.rumbleRouter.activePorts.get());
    }

    @Test
    public void hotkeyIsBoundInTheEditorAndFires() {
        HakuxCoreActivity activity = start();
        new HakuxCoreTask(activity, 3).invoke();
        AlertDialogCompat editor = latestDialog();
        ListView rows = (ListView) editor.controller.customView;
        // The last row in the editor starts a new binding and opens a capture dialog.
        clickRow(rows, rows.getAdapter().getCount() - 1);
        AlertDialogCompat capture = latestDialog();
        // The chord is pressed SELECT then START and released in reverse order. SELECT is stored
        // as the BACK code, as the expected preference shows.
        capture.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_SELECT));
        capture.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_START));
        capture.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_START));
        capture.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_SELECT));
        editor.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("fast_forward=" + GamepadButton.BACK.code + "+" + GamepadButton.START.code,
                app.getSharedPreferences("controller_remap", 0).getString("hotkeys", null));
        // Dismissing the editor brings busyCount back to 0, so no dialog is left holding the game
        // paused.
        assertEquals(0, activity.busyCount);

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_SELECT));
        // SELECT alone is only part of the chord and fires nothing, while adding START triggers
        // fast forward in the activity and its overlay.
        assertFalse(activity.fastForward);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_START));
        assertTrue(activity.fastForward);
        assertTrue(activity.overlay.fastForward);
    }

    @Test
    public void touchLayoutEditIsKept() {
        HakuxCoreActivity activity = start();
        HakuxCoreActivity.showTouchLayoutEditor(activity);
        assertTrue(activity.overlay.editMode);
        activity.overlay.selectedElement = ControlGroup.DPAD;
        // Scale and visibility edits are saved at once, so ControllerSettings reads them back
        // without the editor being closed.
        activity.overlay.scaleSelected(1.1F);
        activity.overlay.toggleSelectedVisibility();
        ControlLayout kept = new ControllerSettings(activity).getLayout().get(ControlGroup.DPAD);
        assertEquals(1.1F, kept.scale, 0.001F);
        assertFalse(kept.visible);
        // A fresh activity loads the saved layout, so the D-pad starts hidden.
        HakuxCoreActivity again = start();
        assertFalse(again.overlay.isElementVisible(ControlGroup.DPAD));
    }

    private static void chooseFromInGameMenu(HakuxCoreActivity activity, int labelRes) {
        activity.overlay.onMenuButtonTapped.invoke();
        View grid = latestDialog().controller.customView;
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // Menu items are found by their content description, which equals the label string.
        grid.findViewsWithText(found, activity.getString(labelRes), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.get(0).performClick();
        // Idling runs whatever the chosen item posted before the caller asserts on it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void menuTogglesFastForwardHidesControlsAndExitsToLibrary() {
        HakuxCoreActivity activity = start();
        chooseFromInGameMenu(activity, R.string.in_game_menu_fast_forward);
        assertTrue(activity.fastForward);
        assertFalse(latestDialog().isShowing());
        assertEquals(0, activity.busyCount);
        // Hide touch is a toggle, so choosing it twice brings the D-pad back.
        chooseFromInGameMenu(activity, R.string.in_game_menu_hide_touch);
        assertFalse(activity.overlay.isElementVisible(ControlGroup.DPAD));
        chooseFromInGameMenu(activity, R.string.in_game_menu_hide_touch);
        assertTrue(activity.overlay.isElementVisible(ControlGroup.DPAD));
        chooseFromInGameMenu(activity, R.string.in_game_menu_exit_to_library);
        assertTrue(activity.isFinishing());
        assertEquals(GameLibraryActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
