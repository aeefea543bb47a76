/*
 * Exercises each settings job as a user would: click a view, answer the picker or dialog it opens,
 * then check preferences, files, toasts and views. The start() helper builds a fresh activity and
 * stores it in controller and settings, which click, answer and started then use, so every test
 * calls start(), directly or through chooseImportSource, before them. Preferences live in
 * "x1box_prefs" and many values are written only when onPause runs, so tests pause before reading
 * them. Work done off the click is observed by passing conditions on flags such as importRunning
 * or isEepromBusy to await, and files come from the TemporaryFolder rule.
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
import android.content.ClipData;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AlertDialogCompat;
import unnamed.Assertions;
import unnamed.ChihiroFiles;
import unnamed.DebugLog;

/** Each job of the settings screen, tried the way a user does it: views clicked, pickers answered. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    /**
     * A folder JUnit creates before each test and deletes after it; pickers are answered with file
     * URIs inside it.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * Kept so a test can pause the same activity or read it again after it changes.
     */
    private ActivityController<SettingsActivity> controller;
    private SettingsActivity settings;

    /**
     * Opens the renderer dropdown, selects the second entry and completes the choice; idling
     * between steps lets the popup show and take the selection. The second start() builds a new
     * activity that must show the saved choice.
     */
    @Test
    public void dropdownPickIsSavedAndShownAgain() {
        AutoCompleteTextView renderer = start().findViewById(R.id.settings_dropdown_renderer);
        renderer.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        renderer.setListSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        renderer.performCompletion();
        // Choices are stored on pause, so the preference is read only after onPause.
        settings.onPause();
        assertEquals("opengl", prefs().getString("setting_renderer", null));
        AutoCompleteTextView again = start().findViewById(R.id.settings_dropdown_renderer);
        assertEquals(settings.getString(R.string.settings_renderer_opengl), again.getText().toString());
    }

    /**
     * Choosing the xemu core turns the hakux selection off and stores "xemu" on pause.
     */
    @Test
    public void toggleChoosesTheCore() {
        start().findViewById(R.id.settings_core_xemu).performClick();
        assertFalse(settings.isHakuxSelected());
        settings.onPause();
        assertEquals("xemu", prefs().getString("setting_core", null));
    }

    /**
     * An invalid host is not stored; the field shows an error that editing clears.
     */
    @Test
    public void hostFieldRefusesInvalidHostAndClearsErrorOnTyping() {
        // The space and "!" make this host invalid; the check runs in onPause, which sets the
        // error and skips the write.
        start().editLanHost.setText("bad host!");
        settings.onPause();
        assertEquals(settings.getString(R.string.settings_host_invalid), settings.inputLanHost.getError());
        assertNull(prefs().getString("setting_lan_host", null));
        // A name with a port is accepted, and setting text alone clears the error before any
        // pause.
        settings.editLanHost.setText("xbox-lan.local:9370");
        assertNull(settings.inputLanHost.getError());
        settings.onPause();
        assertEquals("xbox-lan.local:9370", prefs().getString("setting_lan_host", null));
    }

    /**
     * A one-shot UDP responder on loopback port 9369 answers the discovery request, and the
     * discovery address preference directs the search to 127.0.0.1.
     */
    @Test
    public void findLanConsolesPutsTheAnsweringConsoleIntoTheLanHost() throws Exception {
        prefs().edit().putString("setting_lan_discovery_address", "127.0.0.1").commit();
        try (DatagramSocket console = new DatagramSocket(9369, InetAddress.getByName("127.0.0.1"))) {
            Thread answer = new Thread(() -> {
                try {
                    DatagramPacket request = new DatagramPacket(new byte[64], 64);
                    // The thread answers one request only, replying "9370" to the sender's
                    // address; a second probe would go unanswered.
                    console.receive(request);
                    byte[] reply = "9370".getBytes(StandardCharsets.UTF_8);
                    console.send(new DatagramPacket(reply, reply.length, request.getSocketAddress()));
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            });
            answer.start();
            start().findViewById(R.id.settings_btn_lan_find).performClick();
            AlertDialogCompat searching = dialog();
            // The searching dialog is replaced by a result list; waiting for a different latest
            // dialog also keeps the socket open until the reply has been received.
            await(() -> dialog() != searching);
        }
        // Picking the first result fills the host field with the console's address.
        dialog().controller.listView.performItemClick(null, 0, 0);
        assertEquals("127.0.0.1", settings.editLanHost.getText().toString());
    }

    /**
     * Randomising the MAC in a 256-byte EEPROM keeps its first three bytes and leaves the stored
     * checksum matching.
     */
    @Test
    public void randomiseMacKeepsTheVendorPartAndTheChecksum() throws Exception {
        byte[] eeprom = new byte[256];
        // The three bytes set at offsets 64–66 are what formatMac shows as the first eight
        // characters.
        eeprom[64] = 0x00;
        eeprom[65] = 0x50;
        eeprom[66] = (byte) 0xF2;
        File file = new File(start().getFilesDir(), "eeprom.bin");
        Files.write(file.toPath(), eeprom);
        click(R.id.settings_btn_lan_randomize_mac);
        dialog().controller.positiveButton.performClick();
        await(() -> !settings.isEepromBusy);
        byte[] written = Files.readAllBytes(file.toPath());
        assertEquals("00:50:F2", SettingsActivity.formatMac(written).substring(0, 8));
        assertEquals(SettingsActivity.formatMac(written), ShadowToast.getTextOfLatestToast());
        // Assertions.checksum over (written, 52, 44) must equal Assertions.getInt at offset 48
        // after the rewrite.
        assertEquals(Assertions.checksum(written, 52, 44), Assertions.getInt(written, 48));
    }

    /**
     * Each button starts a view intent; started() takes the intents in order, so the site check
     * must come before the guide check.
     */
    @Test
    public void insigniaSiteAndGuideOpenInTheBrowser() {
        start();
        click(R.id.settings_btn_advanced);
        click(R.id.settings_btn_insignia_site);
        assertEquals(Uri.parse("https://insignia.live/"), started(Intent.ACTION_VIEW).getData());
        click(R.id.settings_btn_insignia_guide);
        assertEquals(Uri.parse("https://insignia.live/guide/connect"), started(Intent.ACTION_VIEW).getData());
    }

    @Test
    public void prepareInsigniaWritesTheDnsIntoEepromAndHddImage() throws Exception {
        File image = temp.newFile("xbox.img");
        try (RandomAccessFile out = new RandomAccessFile(image, "rw")) {
            // A 1,048,576-byte image (1 << 20) is made by extending its length, not by writing
            // bytes.
            out.setLength(1 << 20);
        }
        prefs().edit().putString("hddPath", image.getAbsolutePath()).putString("setting_core", "xemu").commit();
        File eeprom = new File(start().getFilesDir(), "eeprom.bin");
        Files.write(eeprom.toPath(), new byte[256]);
        click(R.id.settings_btn_insignia_prepare);
        String ready = settings.getString(R.string.settings_insignia_status_dashboard_ready);
        // Preparation runs as a job and reports through the status text, so the test waits for the
        // dashboard-ready wording.
        await(() -> settings.tvInsigniaStatus.getText().toString().contains(ready));
        byte[] sector = Files.readAllBytes(eeprom.toPath());
        // EEPROM bytes 172–175 must equal XboxLiveDns.address, and checksum(sector, 100, 92) must
        // match the int at 96.
        assertArrayEquals(XboxLiveDns.address, Arrays.copyOfRange(sector, 172, 176));
        assertEquals(Assertions.checksum(sector, 100, 92), Assertions.getInt(sector, 96));
        // The image's DNS status flags read back as 7, and preparation also switches networking
        // on, in both preferences and the switch.
        assertEquals(7, XboxLiveDns.readStatus(image).flags);
        assertTrue(prefs().getBoolean("setting_network_enable", false));
        assertTrue(settings.switchNetworkEnable.isChecked());
    }

    /**
     * Picking the setup disc stores its URI and file name, then boots HakuxCoreActivity.
     */
    @Test
    public void registerWithInsigniaBootsThePickedSetupAssistant() throws Exception {
        Uri disc = Uri.fromFile(file("insignia-setup.iso", 2048));
        start();
        click(R.id.settings_btn_insignia_register);
        answer(Intent.ACTION_OPEN_DOCUMENT, new Intent().setData(disc));
        assertEquals(disc.toString(), prefs().getString("setting_insignia_setup_assistant_uri", null));
        assertEquals("insignia-setup.iso", prefs().getString("setting_insignia_setup_assistant_name", null));
        Intent boot = shadowOf(settings).getNextStartedActivity();
        assertEquals(com.velvanor.x1box.hakux.HakuxCoreActivity.class.getName(), boot.getComponent().getClassName());
    }

    @Test
    public void refreshStatusShowsHddEepromAndSetupDisc() throws Exception {
        // The image's config sector holds another DNS address, with Insignia's secondary one.
        File image = file("xbox.img", 4096);
        XboxInsigniaHelper$NativeBridge.INSTANCE.nativeApplyConfigSectorDns(image.getPath(), new byte[]{10, 0, 0, 1},
                XboxLiveDns.secondaryAddress);
        prefs().edit().putString("hddPath", image.getAbsolutePath()).commit();
        File eeprom = new File(RuntimeEnvironment.getApplication().getFilesDir(), "eeprom.bin");
        Files.write(eeprom.toPath(), new byte[256]);
        start();
        await(() -> settings.tvInsigniaStatus.getText().length() > 0);
        // Clears the text the startup check produced, so the next wait sees only the refresh's own
        // result.
        settings.tvInsigniaStatus.setText("");
        click(R.id.settings_btn_insignia_refresh);
        await(() -> settings.tvInsigniaStatus.getText().length() > 0);
        String status = settings.tvInsigniaStatus.getText().toString();
        assertTrue(status, status.contains(settings.getString(R.string.settings_insignia_status_eeprom_ready)));
        assertTrue(status, status.contains(settings.getString(R.string.settings_insignia_status_dashboard_partial)));
        assertTrue(status, status.contains(settings.getString(R.string.settings_insignia_status_setup_missing)));
    }

    @Test
    public void saveManagerOpens() {
        start();
        click(R.id.settings_btn_save_manager);
        assertEquals(SaveManagerActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Clearing caches removes files in the cache folder and the downloaded_covers folder, while
     * other files in the files folder such as hdd.img stay.
     */
    @Test
    public void clearCachesRemovesCacheEntries() throws Exception {
        start();
        Files.write(new File(settings.getCacheDir(), "thumb.png").toPath(), new byte[8]);
        File covers = new File(settings.getFilesDir(), "downloaded_covers");
        covers.mkdirs();
        File kept = new File(settings.getFilesDir(), "hdd.img");
        Files.write(kept.toPath(), new byte[8]);
        click(R.id.settings_btn_clear_cache);
        dialog().controller.positiveButton.performClick();
        assertFalse(new File(settings.getCacheDir(), "thumb.png").exists());
        assertFalse(covers.exists());
        assertTrue(kept.exists());
        assertEquals(settings.getString(R.string.settings_clear_cache_success), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Non-default values are stored first, so each default seen afterwards comes from the reset.
     */
    @Test
    public void resetAllShowsAndKeepsTheDefaults() {
        prefs().edit().putString("setting_renderer", "opengl").putString("setting_core", "xemu")
                .putBoolean("setting_network_enable", true).commit();
        start();
        click(R.id.settings_btn_reset_all);
        dialog().controller.positiveButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Reads the activity again from the controller before checking views, so the checks use
        // the activity it now holds.
        settings = controller.get();
        assertEquals(settings.getString(R.string.settings_renderer_vulkan),
                ((TextView) settings.findViewById(R.id.settings_dropdown_renderer)).getText().toString());
        assertTrue(((CompoundButton) settings.findViewById(R.id.settings_core_hakux)).isChecked());
        assertFalse(settings.switchNetworkEnable.isChecked());
        controller.pause();
        assertEquals("vulkan", prefs().getString("setting_renderer", null));
        assertEquals("hakux", prefs().getString("setting_core", null));
        // The default of true in getBoolean makes this fail unless false was really written.
        assertFalse(prefs().getBoolean("setting_network_enable", true));
    }

    /**
     * Turning the switch on enables logging and stores DebugLog.PREF_KEY; export writes the log
     * through the picker, and clearing empties it but keeps logging on.
     */
    @Test
    public void debugLogIsStartedExportedAndCleared() throws Exception {
        start().findViewById(R.id.settings_switch_debug_logs).performClick();
        assertTrue(DebugLog.enabled);
        assertTrue(prefs().getBoolean(DebugLog.PREF_KEY, false));
        DebugLog.write("I", "test", "hello log", null);
        click(R.id.settings_btn_export_debug_log);
        ByteArrayOutputStream exported = new ByteArrayOutputStream();
        answer(Intent.ACTION_CREATE_DOCUMENT, new Intent().setData(created("exported.log", exported)));
        assertEquals(settings.getString(R.string.settings_export_debug_log_success), ShadowToast.getTextOfLatestToast());
        assertTrue(exported.toString("UTF-8").contains("I/test: hello log"));
        click(R.id.settings_btn_clear_debug_log);
        assertEquals(settings.getString(R.string.settings_clear_debug_log_success), ShadowToast.getTextOfLatestToast());
        assertFalse(DebugLog.hasLog(settings));
        assertTrue(DebugLog.enabled);
        // DebugLog.enabled is static, so logging is stopped to keep it from carrying into later
        // tests.
        DebugLog.stop();
    }

    /**
     * Each zip entry holds its own name as content, so the bytes of mcpx.bin show which entry was
     * taken. Nested and upper-cased MCPX.bin is found and stored lower-cased, readme.txt is
     * skipped, and the toast lists the imported names in zip order.
     */
    @Test
    public void importEmulatorFilesFromAZip() throws Exception {
        File zip = zip(temp.newFile("files.zip"), "backup/MCPX.bin", "readme.txt", "chihiro_bios.bin");
        chooseImportSource(0);
        answer(Intent.ACTION_OPEN_DOCUMENT, new Intent().setData(Uri.fromFile(zip)));
        await(() -> !settings.importRunning);
        assertEquals("mcpx.bin, chihiro_bios.bin", ShadowToast.getTextOfLatestToast());
        assertEquals("chihiro_bios.bin", settings.tvChihiroStatus.getText().toString());
        File mcpx = new File(settings.getFilesDir(), "mcpx.bin");
        assertEquals("backup/MCPX.bin", new String(Files.readAllBytes(mcpx.toPath()), StandardCharsets.UTF_8));
        assertEquals(mcpx.getAbsolutePath(), prefs().getString("mcpxPath", null));
    }

    @Test
    public void importEmulatorFilesFromPickedFiles() throws Exception {
        Intent result = new Intent();
        // Several files come back as ClipData, the first as a raw URI and the second as an added
        // item; only flash.bin is imported.
        result.setClipData(ClipData.newRawUri("", Uri.fromFile(file("flash.bin", 1024))));
        result.getClipData().addItem(new ClipData.Item(Uri.fromFile(file("notes.txt", 4))));
        chooseImportSource(1);
        answer(Intent.ACTION_OPEN_DOCUMENT, result);
        await(() -> !settings.importRunning);
        assertEquals("flash.bin", ShadowToast.getTextOfLatestToast());
        assertEquals(1024, new File(settings.getFilesDir(), "flash.bin").length());
    }

    /**
     * With only eeprom.bin present the zip holds just that file, and the success message carries
     * the count 1.
     */
    @Test
    public void exportEmulatorFilesToAZip() throws Exception {
        Files.write(new File(start().getFilesDir(), "eeprom.bin").toPath(), new byte[256]);
        click(R.id.settings_btn_export_emulator_files);
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        answer(Intent.ACTION_CREATE_DOCUMENT, new Intent().setData(created("export.zip", zip)));
        await(() -> !settings.exportRunning);
        assertEquals(List.of("eeprom.bin"), zipNames(zip.toByteArray()));
        assertEquals(settings.getString(R.string.settings_export_emulator_files_success, 1), ShadowToast.getTextOfLatestToast());
    }

    /**
     * An EEPROM of 100 bytes is refused with a message naming the internal file and the size, and
     * nothing is kept; a 256-byte file is then accepted.
     */
    @Test
    public void eepromImageIsImportedAndAWrongSizeRefused() throws Exception {
        start();
        click(R.id.settings_btn_import_eeprom);
        answer(Intent.ACTION_OPEN_DOCUMENT, new Intent().setData(Uri.fromFile(file("short.bin", 100))));
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("eeprom-import.bin is not a 256-byte EEPROM image (100 bytes).", ShadowToast.getTextOfLatestToast());
        assertFalse(settings.eepromFile().exists());
        click(R.id.settings_btn_import_eeprom);
        answer(Intent.ACTION_OPEN_DOCUMENT, new Intent().setData(Uri.fromFile(file("eeprom.bin", 256))));
        // The import finishes after the result arrives, so the test waits for the kept file to
        // reach 256 bytes.
        await(() -> settings.eepromFile().length() == 256);
    }

    /**
     * A 1024-byte media board ROM and a 1 MiB (1024 × 1024 bytes) BIOS are kept in the ROM folder,
     * and the status joins both names with ", ".
     */
    @Test
    public void chihiroMediaBoardRomAndBiosAreImported() throws Exception {
        start();
        click(R.id.settings_btn_chihiro_mbrom);
        answer(Intent.ACTION_OPEN_DOCUMENT, new Intent().setData(Uri.fromFile(file("mbrom.bin", 1024))));
        click(R.id.settings_btn_chihiro_bios);
        answer(Intent.ACTION_OPEN_DOCUMENT, new Intent().setData(Uri.fromFile(file("bios.bin", 1024 * 1024))));
        File roms = ChihiroFiles.romDirectory(settings);
        assertTrue(new File(roms, ChihiroFiles.MBROM_NAME).isFile());
        assertTrue(new File(roms, "chihiro_bios.bin").isFile());
        assertEquals(ChihiroFiles.MBROM_NAME + ", chihiro_bios.bin", settings.tvChihiroStatus.getText().toString());
    }

    /**
     * A 1000-byte BIOS is refused; the toast is read without waiting, so the refusal has happened
     * by the time the result is received.
     */
    @Test
    public void chihiroBiosOfAWrongSizeIsRefusedWithItsMessage() throws Exception {
        start();
        click(R.id.settings_btn_chihiro_bios);
        answer(Intent.ACTION_OPEN_DOCUMENT, new Intent().setData(Uri.fromFile(file("bios.bin", 1000))));
        assertEquals(settings.getString(R.string.settings_chihiro_bios_invalid), ShadowToast.getTextOfLatestToast());
        assertFalse(new File(ChihiroFiles.romDirectory(settings), "chihiro_bios.bin").exists());
    }

    /**
     * The picked tree is copied into files/chihiro-games/<folder name> with an ".unpacked" file,
     * and dvdPath is set to the copy once the copy is done.
     */
    @Test
    public void chihiroGameFolderIsCopiedAndChosen() throws Exception {
        File game = temp.newFolder("tree", "Outrun");
        Files.write(new File(game, "boot.id").toPath(), new byte[4]);
        // LibraryTreeProvider.register turns the temporary folder into a tree URI the activity can
        // read.
        Uri tree = LibraryTreeProvider.register(game);
        start();
        click(R.id.settings_btn_chihiro_game_folder);
        answer(Intent.ACTION_OPEN_DOCUMENT_TREE, new Intent().setData(tree));
        File copy = new File(settings.getFilesDir(), "chihiro-games/Outrun");
        await(() -> copy.getAbsolutePath().equals(prefs().getString("dvdPath", null)));
        assertTrue(new File(copy, "boot.id").isFile());
        assertTrue(new File(copy, ".unpacked").isFile());
    }

    /**
     * The first source entry imports a zip. A confirmation names the dashboard after the zip file
     * without ".zip" and disables the import button until confirmed.
     */
    @Test
    public void dashboardZipIsImportedIntoTheHakuxDrive() throws Exception {
        File zip = zip(temp.newFile("dash.zip"), "evoxdash.xbe", "skins/default.ini");
        start();
        click(R.id.settings_btn_import_dashboard);
        dialog().controller.listView.performItemClick(null, 0, 0);
        answer(Intent.ACTION_OPEN_DOCUMENT, new Intent().setData(Uri.fromFile(zip)));
        await(() -> dialog().controller.positiveButton != null && dialog().isShowing());
        assertEquals(settings.getString(R.string.settings_dashboard_import_message_hakux, "dash"), dialog().controller.message);
        assertFalse(settings.btnImportDashboard.isEnabled());
        dialog().controller.positiveButton.performClick();
        await(() -> !settings.importRunning);
        assertTrue(settings.btnImportDashboard.isEnabled());
        File dashboard = new File(settings.getFilesDir(), "hakux/hdd/Partition2");
        assertTrue(new File(dashboard, "evoxdash.xbe").isFile());
        // xboxdash.xbe exists afterwards although the zip holds only evoxdash.xbe, so the import
        // itself writes it.
        assertTrue(new File(dashboard, "xboxdash.xbe").isFile());
        assertTrue(new File(dashboard, "skins/default.ini").isFile());
        assertEquals(settings.getString(R.string.settings_dashboard_import_success_hakux), ShadowToast.getTextOfLatestToast());
    }

    /**
     * The second source entry imports a folder tree; the confirmation uses the folder's name.
     */
    @Test
    public void dashboardFolderIsImportedIntoTheHakuxDrive() throws Exception {
        File dash = temp.newFolder("tree", "dash");
        Files.write(new File(dash, "xboxdash.xbe").toPath(), new byte[16]);
        Uri tree = LibraryTreeProvider.register(dash);
        start();
        click(R.id.settings_btn_import_dashboard);
        dialog().controller.listView.performItemClick(null, 1, 1);
        answer(Intent.ACTION_OPEN_DOCUMENT_TREE, new Intent().setData(tree));
        await(() -> dialog().controller.positiveButton != null && dialog().isShowing());
        assertEquals(settings.getString(R.string.settings_dashboard_import_message_hakux, "dash"), dialog().controller.message);
        dialog().controller.positiveButton.performClick();
        await(() -> !settings.importRunning);
        assertTrue(new File(settings.getFilesDir(), "hakux/hdd/Partition2/xboxdash.xbe").isFile());
    }

    /**
     * With the xemu core and an hddPath set, the dashboard goes into the image's data partition
     * instead of the hakux drive.
     */
    @Test
    public void dashboardFolderIsImportedIntoTheHddImage() throws Exception {
        File dash = temp.newFolder("tree", "dash");
        Files.write(new File(dash, "xboxdash.xbe").toPath(), new byte[16]);
        Uri tree = LibraryTreeProvider.register(dash);
        File image = file("hdd.img", 4096);
        prefs().edit().putString("hddPath", image.getAbsolutePath()).putString("setting_core", "xemu").commit();
        start();
        click(R.id.settings_btn_import_dashboard);
        dialog().controller.listView.performItemClick(null, 1, 1);
        answer(Intent.ACTION_OPEN_DOCUMENT_TREE, new Intent().setData(tree));
        await(() -> dialog().controller.positiveButton != null && dialog().isShowing());
        dialog().controller.positiveButton.performClick();
        await(() -> !settings.importRunning);
        // The stand-in keeps the image's data partition as the folder "hdd.img.partition1".
        assertTrue(new File(image.getPath() + ".partition1/xboxdash.xbe").isFile());
    }

    /**
     * Confirming initialisation builds the hakux drive folders, up to Partition5, and shows the
     * ready status.
     */
    @Test
    public void initialiseHddCreatesThePartitionFolders() throws Exception {
        start();
        click(R.id.settings_btn_init_hdd);
        dialog().controller.positiveButton.performClick();
        await(() -> !settings.hddInitRunning);
        assertTrue(settings.hddState.isInitialized());
        assertTrue(new File(settings.getFilesDir(), "hakux/hdd/Partition5").isDirectory());
        assertEquals(settings.getString(R.string.settings_hdd_init_success), ShadowToast.getTextOfLatestToast());
        assertEquals(settings.getString(R.string.settings_hdd_status_ready), ((TextView) settings.findViewById(R.id.settings_tv_hdd_status)).getText().toString());
    }

    /**
     * Driver packages are zips in the external "gpu_drivers" folder whose meta.json gives a
     * display name and the library file to install. Picking one installs that library into
     * GpuDriverHelper's folder and shows the name.
     */
    @Test
    public void gpuDriverIsChosenInstalledAndReset() throws Exception {
        File packages = RuntimeEnvironment.getApplication().getExternalFilesDir("gpu_drivers");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(new File(packages, "turnip.zip")))) {
            out.putNextEntry(new ZipEntry("meta.json"));
            // No closeEntry is called, because putNextEntry and closing the stream finish the
            // previous entry.
            out.write("{\"name\":\"Turnip\",\"libraryName\":\"libvulkan_freedreno.so\"}".getBytes(StandardCharsets.UTF_8));
            out.putNextEntry(new ZipEntry("libvulkan_freedreno.so"));
            out.write(new byte[32]);
        }
        start();
        click(R.id.settings_btn_gpu_driver_select);
        dialog().controller.listView.performItemClick(null, 0, 0);
        assertEquals("Turnip", settings.tvGpuDriverSummary.getText().toString());
        assertTrue(new File(GpuDriverHelper.getDriverDir(), "libvulkan_freedreno.so").isFile());
        // A package lacking the library its meta.json names is refused and leaves the installed driver.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(new File(packages, "broken.zip")))) {
            out.putNextEntry(new ZipEntry("meta.json"));
            out.write("{\"name\":\"Broken\",\"libraryName\":\"libmissing.so\"}".getBytes(StandardCharsets.UTF_8));
        }
        click(R.id.settings_btn_gpu_driver_select);
        // The test relies on the broken package now being the first entry; its failure leaves the
        // installed library and summary as they were.
        dialog().controller.listView.performItemClick(null, 0, 0);
        assertEquals(settings.getString(R.string.settings_gpu_driver_install_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(new File(GpuDriverHelper.getDriverDir(), "libvulkan_freedreno.so").isFile());
        assertEquals("Turnip", settings.tvGpuDriverSummary.getText().toString());
        click(R.id.settings_btn_gpu_driver_reset);
        dialog().controller.positiveButton.performClick();
        // Reset empties the driver folder and the summary falls back to the system driver.
        assertEquals(0, new File(GpuDriverHelper.getDriverDir()).list().length);
        assertEquals(settings.getString(R.string.settings_gpu_driver_system), settings.tvGpuDriverSummary.getText().toString());
    }

    /**
     * Rerunning setup clears setup_complete, starts SetupWizardActivity and finishes settings.
     */
    @Test
    public void rerunSetupWizardClearsSetupComplete() {
        prefs().edit().putBoolean("setup_complete", true).commit();
        start();
        click(R.id.settings_btn_rerun_setup);
        assertFalse(prefs().getBoolean("setup_complete", true));
        assertEquals(SetupWizardActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertTrue(settings.isFinishing());
    }

    /**
     * The advanced section starts hidden, and each click of its button toggles it.
     */
    @Test
    public void advancedSectionIsShownAndHidden() {
        start();
        assertEquals(View.GONE, settings.layoutAdvancedExperimentalContent.getVisibility());
        click(R.id.settings_btn_advanced);
        assertEquals(View.VISIBLE, settings.layoutAdvancedExperimentalContent.getVisibility());
        click(R.id.settings_btn_advanced);
        assertEquals(View.GONE, settings.layoutAdvancedExperimentalContent.getVisibility());
    }

    // ---- helpers ----

    private SettingsActivity start() {
        // Each call builds a new activity through create, start and resume and replaces both
        // fields, so earlier references point at the old instance.
        controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        settings = controller.get();
        return settings;
    }

    private static SharedPreferences prefs() {
        // Mode 0 is MODE_PRIVATE; this is the preference file the activity reads and writes.
        return RuntimeEnvironment.getApplication().getSharedPreferences("x1box_prefs", 0);
    }

    private void click(int id) {
        settings.findViewById(id).performClick();
    }

    private static AlertDialogCompat dialog() {
        // The most recently shown dialog; a test reading it after a click gets the dialog that
        // click opened.
        return (AlertDialogCompat) ShadowDialog.getLatestDialog();
    }

    // The import confirmation, then the source chooser's button (0 a zip, 1 several files).
    private void chooseImportSource(int source) {
        // Starts the activity itself, so a test using this helper must not call start() first.
        start();
        click(R.id.settings_btn_import_emulator_files);
        dialog().controller.positiveButton.performClick();
        ViewGroup buttons = (ViewGroup) dialog().controller.customView;
        // The source chooser's custom view holds the buttons as direct children, 0 for a zip and 1
        // for several files.
        buttons.getChildAt(source).performClick();
    }

    private Intent started(String action) {
        // Takes the next started intent off the shadow's queue and checks its action, so each
        // started activity is matched once and in order.
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(action, intent.getAction());
        return intent;
    }

    // Answers the picker the last click started, the way Android hands back its result.
    private void answer(String action, Intent result) {
        // Hands the result back against the request intent started() removed from the queue.
        shadowOf(settings).receiveResult(started(action), Activity.RESULT_OK, result);
    }

    /**
     * A temporary file of size zero bytes; only its length and name matter to the tests.
     */
    private File file(String name, int size) throws IOException {
        File file = temp.newFile(name);
        Files.write(file.toPath(), new byte[size]);
        return file;
    }

    // Writes zip with entries that hold their own names.
    static File zip(File zip, String... entries) throws IOException {
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (String entry : entries) {
                out.putNextEntry(new ZipEntry(entry));
                out.write(entry.getBytes(StandardCharsets.UTF_8));
            }
        }
        return zip;
    }

    // A document created through the picker (Robolectric cannot close a file descriptor opened for writing).
    static Uri created(String name, ByteArrayOutputStream bytes) {
        // The shadow resolver serves this made-up authority, so no document provider is needed.
        Uri uri = Uri.parse("content://com.velvanor.x1box.test.docs/" + name);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerOutputStream(uri, bytes);
        return uri;
    }

    /**
     * Reads the entry names in stored order, so callers can compare them with a List.
     */
    static List<String> zipNames(byte[] zip) throws IOException {
        List<String> names = new ArrayList<>();
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                names.add(entry.getName());
            }
        }
        return names;
    }

}
