/*
 * Tests the save manager screen and its archive and sync helpers against a fake hard-disk image.
 * The image's data partition is a plain folder that setUp fills with two titles, their saves and
 * one title-data file, and the stored hddPath preference points the activity at that image. Each
 * activity test starts with start(), which waits for the first scan. It then acts through real
 * views: pickZip and exportTo answer the document pickers through Robolectric's content resolver
 * shadow, and row menus are reached by laying out the window and walking the view tree. The sync
 * and import tests call HakuxSaveSync and SaveArchiveUtils directly.
 */
package com.velvanor.x1box;

import static com.velvanor.x1box.Waits.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import unnamed.AlertDialogCompat;
import unnamed.HakuxSaveSync;
import unnamed.SaveEntry;
import unnamed.SaveTitle;

/**
 * The save manager's jobs on a made-up HDD image: the image file with its data partition kept as
 * the folder "hdd.img.partition1/" beside it (as the libxemu stand-in keeps it).
 */
@RunWith(RobolectricTestRunner.class)
public class SaveManagerActivityTest {
    /**
     * Robolectric's application for this test; its files and cache folders hold everything the
     * tests write.
     */
    private Application app;
    /**
     * An image of 4096 zero bytes; only its path matters, because the saves are read from the
     * folder named after it.
     */
    private File image;
    /**
     * The image path plus ".partition1", the folder whose UDATA and TDATA subfolders every
     * assertion inspects.
     */
    private File partition;

    @Before
    public void setUp() throws IOException {
        app = RuntimeEnvironment.getApplication();
        image = new File(app.getFilesDir(), "hdd.img");
        Files.write(image.toPath(), new byte[4096]);
        partition = new File(image.getPath() + ".partition1");
        // Two titles: Halo with two saves, TimeSplitters 2 with one save and title data.
        meta(new File(partition, "UDATA/4d530004/TitleMeta.xbx"), "TitleName=Halo");
        meta(new File(partition, "UDATA/4d530004/Save1/SaveMeta.xbx"), "Name=Level 3");
        write(new File(partition, "UDATA/4d530004/Save1/data.bin"), new byte[1000]);
        meta(new File(partition, "UDATA/4d530004/Save2/SaveMeta.xbx"), "Name=Level 5");
        meta(new File(partition, "UDATA/41560017/TitleMeta.xbx"), "TitleName=TimeSplitters 2");
        meta(new File(partition, "UDATA/41560017/SaveA/SaveMeta.xbx"), "Name=Slot A");
        write(new File(partition, "UDATA/41560017/SaveA/data.bin"), new byte[300]);
        write(new File(partition, "TDATA/41560017/settings.bin"), new byte[10]);
        // commit() writes synchronously, so the activity built later reads hddPath and finds this
        // image.
        app.getSharedPreferences("x1box_prefs", 0).edit().putString("hddPath", image.getAbsolutePath()).commit();
    }

    /**
     * Checks the scan result: two titles, names from TitleMeta.xbx, save names from SaveMeta.xbx,
     * and sizes that add up every file in a folder.
     */
    @Test
    public void listsTitlesWithTheirSavesSizesAndStorage() throws Exception {
        SaveManagerActivity activity = start();
        assertEquals(2, activity.adapter.titles.size());
        SaveTitle timeSplitters = title(activity, "41560017");
        SaveTitle halo = title(activity, "4d530004");
        assertEquals("TimeSplitters 2", timeSplitters.name);
        assertEquals("Halo", halo.name);
        assertEquals(2, halo.saves.size());
        SaveEntry level3 = save(halo, "Save1");
        assertEquals("Level 3", level3.displayName);
        // A save's size is the sum of its files. "Name=Level 3\r\n" is 14 UTF-16LE characters, 28
        // bytes, so Save1 comes to 1000 + 28 = 1028.
        assertEquals(1000 + new File(partition, "UDATA/4d530004/Save1/SaveMeta.xbx").length(), level3.size);
        // A title's total counts both saves and the title meta: 1000 + 2 × 28 for the two equally
        // long save metas, plus 32 bytes for the 16-character "TitleName=" line, gives 1088.
        assertEquals(1000 + 2 * new File(partition, "UDATA/4d530004/Save1/SaveMeta.xbx").length()
                + new File(partition, "UDATA/4d530004/TitleMeta.xbx").length(), halo.totalSize);
        assertEquals("Slot A", timeSplitters.saves.get(0).displayName);
        assertTrue(text(activity, R.id.tv_save_manager_storage).contains(" / "));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_save_manager_empty).getVisibility());
        // The list shows the titles with their details and saves.
        layout(activity);
        assertTrue(findText(activity, "Halo") != null);
        // Prefix match, because the detail line starts with the upper-cased title id and save
        // count and may carry more text after them.
        assertTrue(findText(activity, "4D530004 · 2 saves", true) != null);
        assertTrue(findText(activity, "Slot A") != null);
    }

    /**
     * The zip names the title folder in upper case; the test expects it listed and written under
     * the lower-cased id.
     */
    @Test
    public void importsAZipAndListsItsTitleLowerCased() throws Exception {
        SaveManagerActivity activity = start();
        byte[] zip = zip("UDATA/ABCDEF01/TitleMeta.xbx", utf16("TitleName=Imported Game"),
                "UDATA/ABCDEF01/SaveX/SaveMeta.xbx", utf16("Name=Imported save"),
                "UDATA/ABCDEF01/SaveX/data.bin", new byte[50]);
        pickZip(activity, zip);
        // The import runs as a job; the test passes the condition to await and does not assert at
        // once, so it proceeds only after the job ends and the third title appears.
        await(() -> !activity.isBusy && activity.adapter.titles.size() == 3);
        SaveTitle imported = title(activity, "abcdef01");
        assertEquals("Imported Game", imported.name);
        assertEquals("Imported save", imported.saves.get(0).displayName);
        assertTrue(new File(partition, "UDATA/abcdef01/SaveX/data.bin").isFile());
    }

    /**
     * A zip whose paths hold no title-id folder is refused with the explanatory toast, and nothing
     * is added.
     */
    @Test
    public void refusesAZipWithoutTitleFolders() throws Exception {
        SaveManagerActivity activity = start();
        pickZip(activity, zip("saves/readme.txt", "hello".getBytes(StandardCharsets.UTF_8)));
        await(() -> !activity.isBusy && ShadowToast.getTextOfLatestToast() != null);
        assertEquals("No saves found. The ZIP needs UDATA/<title id>/ folders, or <title id>/ folders named with"
                + " the game's 8-character title id.", ShadowToast.getTextOfLatestToast());
        assertEquals(2, activity.adapter.titles.size());
        // UDATA still holds only the two original folders, so the refusal left no partial
        // extraction behind.
        assertEquals(2, new File(partition, "UDATA").list().length);
    }

    /**
     * Export All asks the create-document picker for "x1box-saves.zip" and writes both UDATA and
     * TDATA trees.
     */
    @Test
    public void exportsAllTitlesToAZip() throws Exception {
        SaveManagerActivity activity = start();
        activity.findViewById(R.id.btn_save_manager_export_all).performClick();
        List<String> entries = exportTo(activity, "x1box-saves.zip");
        assertTrue(entries.contains("UDATA/4d530004/Save1/data.bin"));
        assertTrue(entries.contains("UDATA/4d530004/Save2/SaveMeta.xbx"));
        assertTrue(entries.contains("UDATA/41560017/SaveA/data.bin"));
        assertTrue(entries.contains("TDATA/41560017/settings.bin"));
        // Export stages files under the cache folder "save-export"; the test requires that folder
        // gone once the zip is written.
        assertFalse(new File(activity.getCacheDir(), "save-export").exists());
    }

    @Test
    public void exportsOneSaveWithItsTitleMeta() throws Exception {
        SaveManagerActivity activity = start();
        layout(activity);
        menuButtonOf(activity, "Level 3").performClick();
        // Menu item id 1 is the export entry of a save row's popup.
        clickMenuItem(1);
        List<String> entries = exportTo(activity, "Halo - Level 3.zip");
        // assertEquals on a List also checks order: the save folder's two files must come before
        // the title's TitleMeta.xbx.
        assertEquals(List.of("UDATA/4d530004/Save1/SaveMeta.xbx", "UDATA/4d530004/Save1/data.bin",
                "UDATA/4d530004/TitleMeta.xbx"), entries);
    }

    @Test
    public void deletesASaveThenAWholeTitle() throws Exception {
        SaveManagerActivity activity = start();
        layout(activity);
        menuButtonOf(activity, "Level 3").performClick();
        // Menu item id 2 is delete; it asks for confirmation first, which confirm() answers.
        clickMenuItem(2);
        confirm();
        await(() -> !activity.isBusy && title(activity, "4d530004").saves.size() == 1);
        assertFalse(new File(partition, "UDATA/4d530004/Save1").exists());
        // Deleting one save removes only that save folder; its sibling Save2 stays.
        assertTrue(new File(partition, "UDATA/4d530004/Save2").isDirectory());

        // Lays out again so the view tree holds the rows rebuilt after the delete before the next
        // title row is searched.
        layout(activity);
        menuButtonOf(activity, "TimeSplitters 2").performClick();
        clickMenuItem(2);
        confirm();
        await(() -> !activity.isBusy && activity.adapter.titles.size() == 1);
        assertFalse(new File(partition, "UDATA/41560017").exists());
        // Deleting a whole title removes both its UDATA saves and its TDATA folder.
        assertFalse(new File(partition, "TDATA/41560017").exists());
    }

    /**
     * Round trip between the image's partition and the hakux drive folder
     * files/hakux/hdd/Partition1, with a pre-existing hakux-only save.
     */
    @Test
    public void syncCopiesSavesToHakuxAndItsEditsBack() throws Exception {
        File partition1 = new File(app.getFilesDir(), "hakux/hdd/Partition1");
        // A save hakuX made on its own drive before: merged into the image once.
        write(new File(partition1, "UDATA/11112222/Own/data.bin"), new byte[7]);

        // The first sync merges the hakux-only save into the image, leaves the ".x1box-merged"
        // file so the merge happens once, copies the image's saves and title data across, and
        // creates the sync marker.
        HakuxSaveSync.instance.syncImageToHakux(app);
        assertTrue(new File(partition, "UDATA/11112222/Own/data.bin").isFile());
        assertTrue(new File(app.getFilesDir(), "hakux/hdd/.x1box-merged").isFile());
        assertTrue(new File(partition1, "UDATA/4d530004/Save1/SaveMeta.xbx").isFile());
        assertEquals(10, new File(partition1, "TDATA/41560017/settings.bin").length());
        assertTrue(HakuxSaveSync.getSyncMarkerFile(app).isFile());

        // hakuX edits one save and deletes another.
        write(new File(partition1, "UDATA/4d530004/Save1/data.bin"), "edited".getBytes(StandardCharsets.UTF_8));
        // File.delete only removes an empty directory, so the save's files go first and then its
        // folder.
        for (File file : new File(partition1, "UDATA/41560017/SaveA").listFiles()) {
            assertTrue(file.delete());
        }
        assertTrue(new File(partition1, "UDATA/41560017/SaveA").delete());

        // Syncing back copies the edited save, keeps untouched ones, mirrors the deleted save,
        // clears the marker and removes the staging folder.
        HakuxSaveSync.instance.syncHakuxToImage(app);
        assertEquals("edited", Files.readString(new File(partition, "UDATA/4d530004/Save1/data.bin").toPath()));
        assertTrue(new File(partition, "UDATA/4d530004/Save2/SaveMeta.xbx").isFile());
        assertFalse(new File(partition, "UDATA/41560017/SaveA").exists());
        assertFalse(HakuxSaveSync.getSyncMarkerFile(app).exists());
        assertFalse(new File(app.getCacheDir(), "hakux-sync-staging").exists());
    }

    /**
     * Title folders may sit under a leading folder such as "backup/"; the TDATA folder beside the
     * nested UDATA is imported too, and ids are lower-cased in the returned list and on disk.
     */
    @Test
    public void importFindsANestedUdataFolderAndTheTitleDataBesideIt() throws Exception {
        byte[] zip = zip("backup/UDATA/4D530004/Save9/SaveMeta.xbx", utf16("Name=From a friend"),
                "backup/TDATA/4D530004/cache.bin", new byte[3]);
        assertEquals(List.of("4d530004"), SaveArchiveUtils.importSaveZip(image, new ByteArrayInputStream(zip),
                new File(app.getCacheDir(), "save-import")));
        assertTrue(new File(partition, "UDATA/4d530004/Save9/SaveMeta.xbx").isFile());
        // Importing into an existing title merges: the title's earlier Save1 is still there.
        assertTrue(new File(partition, "UDATA/4d530004/Save1/data.bin").isFile());
        assertEquals(3, new File(partition, "TDATA/4d530004/cache.bin").length());
        // The extraction folder passed in is removed after the import.
        assertFalse(new File(app.getCacheDir(), "save-import").exists());
    }

    /**
     * An entry whose ".." segments climb above the extraction folder makes the whole import fail
     * with an IOException naming that entry.
     */
    @Test
    public void importRefusesAZipWithAPathOutsideItsFolder() throws Exception {
        byte[] zip = zip("UDATA/4d530004/Save1/../../../../evil.bin", new byte[1]);
        try {
            SaveArchiveUtils.importSaveZip(image, new ByteArrayInputStream(zip), new File(app.getCacheDir(), "save-import"));
            // Reached only if the import returns, so a silent success fails the test.
            throw new AssertionError("imported");
        } catch (IOException e) {
            assertEquals("The ZIP contains an invalid path: UDATA/4d530004/Save1/../../../../evil.bin", e.getMessage());
        }
        // Resolved from cache/save-import, the entry's four ".." steps climb Save1, 4d530004,
        // UDATA and save-import, landing in the cache folder; the file must not exist there.
        assertFalse(new File(app.getCacheDir(), "evil.bin").exists());
    }

    // ---------------------------------------------------------------- helpers

    private SaveManagerActivity start() throws InterruptedException {
        // setup() runs create, start and resume; the activity then scans the image, so the helper
        // waits until isBusy is false before any assertion reads the adapter.
        SaveManagerActivity activity = Robolectric.buildActivity(SaveManagerActivity.class).setup().get();
        await(() -> !activity.isBusy);
        return activity;
    }


    /** Picks the zip in the open-document picker the import button starts. */
    private void pickZip(SaveManagerActivity activity, byte[] zip) {
        activity.findViewById(R.id.btn_save_manager_import).performClick();
        // Takes the request the import button started, so pickZip must follow that click before
        // another activity is started.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.intent.getAction());
        Uri uri = Uri.parse("content://downloads/saves.zip");
        // The content URI needs no real provider: the shadow resolver serves the registered bytes
        // for it.
        shadowOf(app.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(zip));
        // Delivers the picker's answer against the original request intent, as Android would, with
        // the URI as data.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(uri));
    }

    /** Answers the create-document picker with a new document; gives the entry names of the zip written. */
    private List<String> exportTo(SaveManagerActivity activity, String suggestedName) throws Exception {
        // Consumes the pending create-document request, which the caller's click must have
        // started, and checks the suggested file name.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, request.intent.getAction());
        assertEquals(suggestedName, request.intent.getStringExtra(Intent.EXTRA_TITLE));
        Uri uri = Uri.parse("content://downloads/export.zip");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        shadowOf(app.getContentResolver()).registerOutputStream(uri, out);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(uri));
        // Waits for the export job to end and to have written bytes, then reads the names back in
        // the order the zip holds them.
        await(() -> !activity.isBusy && out.size() > 0);
        List<String> names = new ArrayList<>();
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(out.toByteArray()))) {
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                names.add(entry.getName());
            }
        }
        return names;
    }

    /**
     * Calls the latest popup's click listener directly with the item of that id, without showing
     * the menu; Menu.findItem gives null for an unknown id.
     */
    private static void clickMenuItem(int id) {
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(id));
    }

    private static void confirm() {
        AlertDialogCompat dialog = (AlertDialogCompat) ShadowDialog.getLatestDialog();
        // Presses the positive button of the most recent dialog, the confirmation the previous
        // menu action opened.
        dialog.controller.positiveButton.performClick();
    }

    /**
     * Linear search by title id; a missing title fails with its id instead of a
     * NullPointerException later.
     */
    private static SaveTitle title(SaveManagerActivity activity, String titleId) {
        for (SaveTitle title : activity.adapter.titles) {
            if (title.titleId.equals(titleId)) {
                return title;
            }
        }
        throw new AssertionError("no title " + titleId);
    }

    /**
     * Matches the save's folder name, not its display name.
     */
    private static SaveEntry save(SaveTitle title, String folder) {
        for (SaveEntry entry : title.saves) {
            if (entry.saveName.equals(folder)) {
                return entry;
            }
        }
        throw new AssertionError("no save " + folder);
    }

    private static void layout(Activity activity) {
        // Runs pending main-looper work first so adapter updates are applied, then measures and
        // lays out the window at a fixed 1080 × 2400 so the list creates its row views; findText
        // sees only views that exist.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 2400);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static TextView findText(Activity activity, String text) {
        return findText(activity, text, false);
    }

    /**
     * Breadth-first walk from the decor view that returns the first TextView matching exactly, or
     * by prefix; null when nothing matches.
     */
    private static TextView findText(Activity activity, String text, boolean prefix) {
        List<View> views = new ArrayList<>();
        views.add(activity.getWindow().getDecorView());
        while (!views.isEmpty()) {
            View view = views.remove(0);
            if (view instanceof TextView) {
                String shown = ((TextView) view).getText().toString();
                if (prefix ? shown.startsWith(text) : shown.equals(text)) {
                    return (TextView) view;
                }
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    views.add(((ViewGroup) view).getChildAt(i));
                }
            }
        }
        return null;
    }

    /** The menu button at the end of the row showing name (a title's or a save's). */
    private static View menuButtonOf(Activity activity, String name) {
        TextView label = findText(activity, name);
        // Relies on the row layout: the name TextView sits inside a container whose parent is the
        // row LinearLayout, and the menu button is the row's third child, so a changed row layout
        // breaks this.
        LinearLayout row = (LinearLayout) label.getParent().getParent();
        return row.getChildAt(2);
    }

    /** A meta file as the console writes it: UTF-16LE without a byte order mark. */
    private static void meta(File file, String line) throws IOException {
        // "Name=Level 3\r\n" becomes 28 bytes, two per character and no byte order mark.
        write(file, (line + "\r\n").getBytes(StandardCharsets.UTF_16LE));
    }

    /** Meta file text: UTF-16LE with a byte order mark. */
    private static byte[] utf16(String text) {
        // The result is 2 + 2 × characters long, with the UTF-16LE byte order mark FF FE in front.
        byte[] body = text.getBytes(StandardCharsets.UTF_16LE);
        byte[] bytes = new byte[body.length + 2];
        bytes[0] = (byte) 0xFF;
        bytes[1] = (byte) 0xFE;
        System.arraycopy(body, 0, bytes, 2, body.length);
        return bytes;
    }

    private static void write(File file, byte[] bytes) throws IOException {
        // Creates missing parent folders so deep UDATA paths can be written in one call.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), bytes);
    }

    /** A zip of name, bytes pairs. */
    private static byte[] zip(Object... entries) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            for (int i = 0; i < entries.length; i += 2) {
                zip.putNextEntry(new ZipEntry((String) entries[i]));
                zip.write((byte[]) entries[i + 1]);
                zip.closeEntry();
            }
        }
        return out.toByteArray();
    }
}
