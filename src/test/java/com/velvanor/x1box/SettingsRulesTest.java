/*
 * Checks, through Robolectric, the rules that the settings screen's import, export and MAC jobs
 * depend on, and the inputs they refuse with a toast. Two tests call the static helpers directly:
 * the config sector checksum and the search for a dashboard folder. The rest drive
 * SettingsActivity the way a user would. start builds the activity, a button click launches a
 * picker, and answer feeds the chosen file back as a picker result. Imports run off the main
 * thread, so those tests wait on importRunning with Waits.await before they read the latest toast.
 */
package com.velvanor.x1box;

import static com.velvanor.x1box.Waits.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.Assertions;

/** The rules the settings jobs rest on, and inputs they refuse with a message. */
@RunWith(RobolectricTestRunner.class)
public class SettingsRulesTest {
    /**
     * Each test gets its own fresh folder, which is deleted afterwards, so zips and unpacked trees
     * never leak between tests.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void configSectorChecksumIsTheInvertedEndAroundCarrySum() {
        // An all-zero sector sums to 0, and inverting 0 gives 0xFFFFFFFF, which is what the first
        // assert expects.
        byte[] sector = new byte[256];
        assertEquals(0xFFFFFFFF, Assertions.checksum(sector, 100, 92));
        Assertions.putInt(sector, 100, 0xFFFFFFFF);
        Assertions.putInt(sector, 104, 2);
        // 0xFFFFFFFF + 2 carries out of bit 31: the carry is added back in, giving 2, inverted.
        assertEquals(~2, Assertions.checksum(sector, 100, 92));
        // putInt stores little-endian, low byte first, so the value 2 lands at offset 104 with its
        // three high zero bytes after it.
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, 2, 0, 0, 0},
                java.util.Arrays.copyOfRange(sector, 100, 108));
    }

    @Test
    public void dashboardFolderIsTheNearestFolderHoldingAProgram() throws IOException {
        File root = temp.newFolder("unpacked");
        // The folder holding default.xbe sits one level deeper than the one holding XBOXDASH.XBE,
        // so the nearer folder has to win the search.
        File deep = new File(root, "a/b/deep");
        File near = new File(root, "z/near");
        deep.mkdirs();
        near.mkdirs();
        Files.write(new File(deep, "default.xbe").toPath(), new byte[1]);
        Files.write(new File(near, "XBOXDASH.XBE").toPath(), new byte[1]);
        // A name that only contains ".xbe" does not count as a program, so the root itself stays a
        // non-dashboard folder.
        Files.write(new File(root, "readme.xbe.txt").toPath(), new byte[1]);
        assertFalse(SettingsActivity.isDashboardFolder(root));
        assertTrue(SettingsActivity.isDashboardFolder(near));
        assertEquals(near, SettingsActivity.findDashboardFolder(root));
        // The search only looks below the folder it is given, and near has no subfolders, so the
        // result is null.
        assertNull(SettingsActivity.findDashboardFolder(near));
    }

    @Test
    public void dashboardZipWithoutAProgramIsRefusedWithItsMessage() throws Exception {
        File zip = SettingsActivityTest.zip(temp.newFile("notes.zip"), "docs/readme.txt");
        SettingsActivity settings = start();
        // The click opens a choice dialog, and its first row has to be clicked before the file
        // picker is launched.
        settings.findViewById(R.id.settings_btn_import_dashboard).performClick();
        ((unnamed.AlertDialogCompat) org.robolectric.shadows.ShadowDialog.getLatestDialog()).controller.listView
                .performItemClick(null, 0, 0);
        answer(settings, Uri.fromFile(zip));
        // The import runs on a worker thread, so the toast exists only after importRunning falls
        // back to false.
        await(() -> !settings.importRunning);
        // The failure toast wraps the more specific "empty" message inside the general
        // import-failed string.
        assertEquals(settings.getString(R.string.settings_dashboard_import_failed,
                settings.getString(R.string.settings_dashboard_import_empty)), ShadowToast.getTextOfLatestToast());
        // The button is enabled again after a failed import, so the user can try once more.
        assertTrue(settings.btnImportDashboard.isEnabled());
    }

    @Test
    public void zipWithoutEmulatorFilesIsRefusedWithItsMessage() throws Exception {
        File zip = SettingsActivityTest.zip(temp.newFile("photos.zip"), "photo.jpg");
        SettingsActivity settings = start();
        settings.findViewById(R.id.settings_btn_import_emulator_zip).performClick();
        answer(settings, Uri.fromFile(zip));
        await(() -> !settings.importRunning);
        assertEquals("The zip holds none of mcpx.bin, flash.bin, eeprom.bin, chihiro_bios.bin, chihiro_mbrom.bin.",
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pickThatIsNotAZipIsRefusedWithItsMessage() throws Exception {
        // The file is an empty temp file named like an emulator file, so it is not a zip at all.
        File notZip = temp.newFile("flash.bin");
        SettingsActivity settings = start();
        settings.findViewById(R.id.settings_btn_import_emulator_zip).performClick();
        answer(settings, Uri.fromFile(notZip));
        assertEquals(settings.getString(R.string.settings_import_emulator_files_pick_zip_error), ShadowToast.getTextOfLatestToast());
        // The pick is refused on the main thread before any import starts, so no wait is needed
        // and importRunning never turns true.
        assertFalse(settings.importRunning);
    }

    @Test
    public void exportWithoutEmulatorFilesIsRefusedWithItsMessage() {
        SettingsActivity settings = start();
        settings.findViewById(R.id.settings_btn_export_emulator_files).performClick();
        // With no emulator files stored, the export stops at once with its toast.
        assertEquals(settings.getString(R.string.settings_export_emulator_files_empty), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void randomiseMacWithoutEepromIsRefusedWithItsMessage() {
        SettingsActivity settings = start();
        settings.findViewById(R.id.settings_btn_lan_randomize_mac).performClick();
        assertEquals(settings.getString(R.string.settings_lan_randomize_mac_no_eeprom), ShadowToast.getTextOfLatestToast());
    }

    /**
     * setup() takes the activity through create, start and resume, so its buttons are ready to
     * click.
     */
    private static SettingsActivity start() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    /**
     * Takes the intent the activity just launched and answers it with RESULT_OK and the picked uri
     * as data, the way a real picker replies.
     */
    private static void answer(SettingsActivity settings, Uri picked) {
        Intent request = shadowOf(settings).getNextStartedActivity();
        shadowOf(settings).receiveResult(request, Activity.RESULT_OK, new Intent().setData(picked));
    }
}
