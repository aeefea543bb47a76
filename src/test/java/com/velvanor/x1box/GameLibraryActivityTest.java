/*
 * Robolectric tests of the game library screen against a temporary games folder served as a picked
 * document tree by LibraryTreeProvider. Before each test the folder's tree uri is stored in the
 * shared preferences under gamesFolderUri, so every GameLibraryActivity the tests build lists it.
 * The helpers build the activity and wait for a given game count, find rows and long-press menu
 * entries by their text, read the latest dialog, and wait for the emulator activity to start.
 * Background work such as scanning, downloads, deletion and conversion is always awaited rather
 * than assumed finished.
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
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.velvanor.x1box.hakux.HakuxCoreActivity;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AlertDialogCompat;
import unnamed.CoverEntry;
import unnamed.CoverIndex;
import unnamed.SaveStateStore;

@RunWith(RobolectricTestRunner.class)
public class GameLibraryActivityTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private File games;
    private Uri tree;
    private GameLibraryActivity library;

    @Before
    public void pickGamesFolder() throws IOException {
        // The folder sits at temp/tree/games, and register serves temp/tree, so the tree's root
        // document id is "games".
        games = temp.newFolder("tree", "games");
        tree = LibraryTreeProvider.register(games);
        prefs().edit().putString("gamesFolderUri", tree.toString()).commit();
    }

    @Test
    public void listsTheGamesOfTheFolderWithTheirTitles() throws Exception {
        TestDiscs.xiso(new File(games, "b.iso"), "Beta Racer", 0x4D530002, 0x18300000L);
        TestDiscs.xiso(new File(games, "a.xiso.iso"), "Alpha Quest", 0x4D530001, 0);
        // start(2) waits until exactly two games are loaded, which also means both disc titles
        // were read.
        start(2);
        // Rows are in alphabetical order here even though b.iso was written first.
        assertEquals(Arrays.asList("Alpha Quest", "Beta Racer"), titles());
        assertEquals(2, library.carouselAdapter.games.size());
        List<String> index = Files.readAllLines(new File(library.getFilesDir(), "game_index/index.tsv").toPath());
        // The file's line order is not asserted, so the lines are sorted first. Each line holds
        // the relative path, the title id as eight hex digits, the title and a 0.
        Collections.sort(index);
        assertEquals(Arrays.asList("a.xiso.iso\t4d530001\tAlpha Quest\t0", "b.iso\t4d530002\tBeta Racer\t0"), index);
    }

    @Test
    public void searchNarrowsTheList() throws Exception {
        TestDiscs.xiso(new File(games, "a.iso"), "Alpha Quest", 1, 0);
        TestDiscs.xiso(new File(games, "b.iso"), "Beta Racer", 2, 0);
        start(2);
        // Surrounding spaces are ignored and case does not matter, so "  rac " keeps only Beta
        // Racer.
        library.searchField.setText("  rac ");
        assertEquals(Arrays.asList("Beta Racer"), titles());
        library.searchField.setText("r");
        // Alpha Quest has no r, yet both games show, so a one-letter query leaves the list
        // unfiltered.
        assertEquals(Arrays.asList("Alpha Quest", "Beta Racer"), titles());
    }

    @Test
    public void customCoverIsSetAndRemoved() throws Exception {
        TestDiscs.xiso(new File(games, "a.iso"), "Alpha Quest", 1, 0);
        File picked = temp.newFile("cover.png");
        Files.write(picked.toPath(), new byte[]{1, 2, 3});
        start(1);
        menu("Alpha Quest", "Set custom cover");
        Intent pick = shadowOf(library).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        // Delivers the picked image as the picker's result. The library copies it under a name
        // made from the title, lowercased with spaces as underscores: "Alpha Quest" gives
        // alpha_quest.cover.
        shadowOf(library).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        File cover = new File(library.getFilesDir(), "custom_covers/alpha_quest.cover");
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(cover.toPath()));
        menu("Alpha Quest", "Remove custom cover");
        assertFalse(cover.exists());
        assertEquals("Custom cover removed.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void coverIsDownloadedFromTheCoverServer() throws Exception {
        TestDiscs.xiso(new File(games, "h.iso"), "Halo 2", 0x4D530064, 0);
        List<String> asked = Collections.synchronizedList(new ArrayList<>());
        // Port 0 lets the system choose a free port on loopback; the URL built below reads it back
        // from the server's address.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/covers/", exchange -> {
            asked.add(exchange.getRequestURI().getPath());
            exchange.sendResponseHeaders(200, 4);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(new byte[]{9, 8, 7, 6});
            }
        });
        server.start();
        try {
            // The cover base URL points at the local server. "Halo 2" becomes halo_2, so the
            // library asks for /covers/halo_2.jpg and stores the body as
            // downloaded_covers/halo_2.cover.
            prefs().edit().putString("cover_base_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/covers").commit();
            start(1);
            File cover = new File(library.getFilesDir(), "downloaded_covers/halo_2.cover");
            // The download runs off the main thread, so the test waits for the file to appear.
            await(cover::isFile);
            assertArrayEquals(new byte[]{9, 8, 7, 6}, Files.readAllBytes(cover.toPath()));
            assertEquals(Arrays.asList("/covers/halo_2.jpg"), asked);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void coverIndexMatchesByCollapsedTitleAndWords() {
        // Punctuation and case are collapsed, so "HALO-2" matches halo_2, and a region suffix such
        // as "(Europe)" or "(USA)" still matches by its words. A title with no entry, such as
        // "Halo 3", gives null.
        List<CoverEntry> index = CoverIndex.load(RuntimeEnvironment.getApplication(), "http://127.0.0.1/c");
        assertEquals("http://127.0.0.1/c/halo_2.jpg", CoverIndex.find(index, "HALO-2").url);
        assertEquals("http://127.0.0.1/c/halo_2.jpg", CoverIndex.find(index, "Halo 2 (Europe)").url);
        assertEquals("http://127.0.0.1/c/fable.jpg", CoverIndex.find(index, "Fable (USA)").url);
        assertNull(CoverIndex.find(index, "Halo 3"));
    }

    @Test
    public void deleteRemovesTheGame() throws Exception {
        File doomed = TestDiscs.xiso(new File(games, "a.iso"), "Alpha Quest", 1, 0);
        TestDiscs.xiso(new File(games, "b.iso"), "Beta Racer", 2, 0);
        // Delete and convert write through the tree, so these tests first take the picker's
        // persistable read and write grant.
        grantWriteAccess();
        start(2);
        menu("Alpha Quest", "Delete game");
        // Delete asks for confirmation; clicking the positive button confirms it.
        dialog().controller.positiveButton.performClick();
        // The deletion runs in the background, so the test waits for the list to drop to one game.
        await(() -> library.allGames.size() == 1);
        assertFalse(doomed.exists());
        assertEquals(Arrays.asList("Beta Racer"), titles());
    }

    @Test
    public void convertWritesAnXisoBesideTheGame() throws Exception {
        // The output name replaces the .iso suffix with .xiso.iso, so Gamma.iso gives
        // Gamma.xiso.iso in the same folder.
        TestDiscs.xiso(new File(games, "Gamma.iso"), "Gamma", 3, 0x18300000L);
        grantWriteAccess();
        start(1);
        menu("Gamma", "Convert to XISO");
        dialog().controller.positiveButton.performClick();
        // The finished XISO is listed as a second game, which is how the test knows the conversion
        // is done.
        await(() -> library.allGames.size() == 2);
        File xiso = new File(games, "Gamma.xiso.iso");
        // The output is exactly 35 sectors of 2048 bytes, 71680 bytes in all.
        assertEquals(35 * 2048, xiso.length());
        byte[] magic = new byte[20];
        try (RandomAccessFile in = new RandomAccessFile(xiso, "r")) {
            // 0x10000 is byte 65536, where the 20-byte XDVDFS volume magic is checked.
            in.seek(0x10000);
            in.readFully(magic);
        }
        assertEquals("MICROSOFT*XBOX*MEDIA", new String(magic, StandardCharsets.US_ASCII));
        assertEquals("Converted to Gamma.xiso.iso.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void convertRefusesAnExistingOutput() throws Exception {
        TestDiscs.xiso(new File(games, "Gamma Disc.iso"), "Gamma", 3, 0x18300000L);
        File existing = new File(games, "Gamma Disc.xiso.iso");
        Files.write(existing.toPath(), new byte[]{1});
        grantWriteAccess();
        // The one-byte file counts as a game too, so two games are awaited.
        start(2);
        menu("Gamma", "Convert to XISO");
        assertEquals("Could not create the output file.", ShadowToast.getTextOfLatestToast());
        // The existing file keeps its single byte, so nothing was written over it.
        assertEquals(1, existing.length());
    }

    @Test
    public void aChdGameIsListedUnderItsTitle() throws Exception {
        // The disc image is built outside the games folder, so only the CHD made from it is
        // listed.
        chd(TestDiscs.xiso(temp.newFile("disc.iso"), "Delta Force", 0x4D530004, 0), new File(games, "delta.chd"));
        start(1);
        assertEquals(Arrays.asList("Delta Force"), titles());
    }

    @Test
    public void perGameSettingsOpenWithTheGameTitle() throws Exception {
        TestDiscs.xiso(new File(games, "a.iso"), "Alpha Quest", 1, 0);
        start(1);
        menu("Alpha Quest", "Per-game settings");
        Intent intent = shadowOf(library).getNextStartedActivity();
        PerGameSettingsActivity settings = Robolectric.buildActivity(PerGameSettingsActivity.class, intent).setup().get();
        assertEquals("Alpha Quest", settings.getTitle().toString());
        // The settings screen takes its window title and the game's path relative to the folder
        // from the intent.
        assertEquals("a.iso", settings.gameRelativePath);
    }

    @Test
    public void launchingAGameStartsTheEmulatorWithIt() throws Exception {
        TestDiscs.xiso(new File(games, "a.iso"), "Alpha Quest", 1, 0);
        start(1);
        row("Alpha Quest").performClick();
        Intent intent = awaitLaunch();
        List<Object> extras = new ArrayList<>();
        // The key that holds the game's uri is not assumed; the test only checks that some extra
        // holds it.
        for (String key : intent.getExtras().keySet()) {
            extras.add(intent.getExtras().get(key));
        }
        assertTrue(extras.contains(library.allGames.get(0).uri.toString()));
        // A plain launch carries no loadstate extra.
        assertNull(intent.getStringExtra("loadstate"));
        assertEquals("a.iso", prefs().getString("last_game_relative_path", null));
    }

    @Test
    public void aSaveStateOfTheGameIsListedAndLaunched() throws Exception {
        TestDiscs.xiso(new File(games, "a.iso"), "Alpha Quest", 1, 0);
        // The state file is placed in slot 3 for the game's title before the library opens.
        File state = SaveStateStore.forGame(RuntimeEnvironment.getApplication(), "Alpha Quest").stateFile(3);
        state.getParentFile().mkdirs();
        Files.write(state.toPath(), new byte[]{1});
        start(1);
        menu("Alpha Quest", "Save states");
        ListView slots = (ListView) dialog().controller.customView;
        // The slot row is built through the adapter, since the list is never laid out in the test.
        View slot = slots.getAdapter().getView(0, null, slots);
        assertEquals("Slot 3", ((TextView) slot.findViewById(R.id.snapshot_slot_label)).getText().toString());
        slots.performItemClick(slot, 0, 0);
        // Picking the slot launches the game with the state file's absolute path as loadstate.
        assertEquals(state.getAbsolutePath(), awaitLaunch().getStringExtra("loadstate"));
    }

    @Test
    public void aChihiroFolderIsCopiedToTheDiskAndLaunched() throws Exception {
        File game = new File(games, "Outrun");
        game.mkdirs();
        // A folder holding boot.id, here 64 zero bytes, is listed under the folder's name.
        Files.write(new File(game, "boot.id").toPath(), new byte[64]);
        start(1);
        row("Outrun").performClick();
        awaitLaunch();
        // Before launching, the folder is copied into the app's own disk under Partition1/Games
        // with its original name.
        assertTrue(new File(library.getFilesDir(), "hakux/hdd/Partition1/Games/Outrun/boot.id").isFile());
    }

    @Test
    public void aGameMarkedAlwaysXemuStartsOnXemu() throws Exception {
        TestDiscs.xiso(new File(games, "a.iso"), "Alpha Quest", 1, 0);
        // The key is "always_xemu:" followed by the game's relative path.
        prefs().edit().putBoolean("always_xemu:a.iso", true).commit();
        start(1);
        row("Alpha Quest").performClick();
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(library).getNextStartedActivity()) != null);
        // The marked game starts MainActivity instead of HakuxCoreActivity, and still carries the
        // game's uri among its extras.
        assertEquals(MainActivity.class.getName(), started[0].getComponent().getClassName());
        Bundle extras = started[0].getExtras();
        assertTrue(extras.keySet().stream().anyMatch(key -> library.allGames.get(0).uri.toString().equals(extras.get(key))));
    }

    @Test
    public void aSaveEditedInHakuxIsInTheImageOnceTheLibraryOpensAgain() throws Exception {
        TestDiscs.xiso(new File(games, "a.iso"), "Alpha Quest", 1, 0);
        File image = temp.newFile("hdd.img");
        // The xemu stand-in keeps the image's data partition as the folder beside it.
        File save = new File(image.getPath() + ".partition1/UDATA/4d530001/Save1/data.bin");
        save.getParentFile().mkdirs();
        Files.write(save.toPath(), new byte[]{1});
        // hddPath points the library at the image whose data partition holds the save.
        prefs().edit().putString("hddPath", image.getAbsolutePath()).commit();
        start(1);
        row("Alpha Quest").performClick();
        awaitLaunch();
        // Stands for a save edit in Hakux: two bytes are written to the matching path in the app's
        // disk copy.
        Files.write(new File(library.getFilesDir(), "hakux/hdd/Partition1/UDATA/4d530001/Save1/data.bin").toPath(), new byte[]{1, 2});
        // Opening the library again is what carries the edit back into the image's partition; the
        // save's length reaching 2 shows it.
        start(1);
        await(() -> save.length() == 2);
    }

    /**
     * Builds a fresh activity on every call, replacing library, then waits until exactly count
     * games are loaded.
     */
    private void start(int count) {
        library = Robolectric.buildActivity(GameLibraryActivity.class).setup().get();
        await(() -> library.allGames.size() == count);
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("x1box_prefs", 0);
    }

    // The grant the folder picker gives when the user allows writing.
    private void grantWriteAccess() {
        // 3 combines the read and write URI grant flags, 1 and 2.
        RuntimeEnvironment.getApplication().getContentResolver().takePersistableUriPermission(tree, 3);
    }

    /**
     * Reads the rows as the grid's current children, in display order, so only rows the grid has
     * created are seen.
     */
    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < library.gameGrid.getChildCount(); i++) {
            titles.add(((TextView) library.gameGrid.getChildAt(i)).getText().toString());
        }
        return titles;
    }

    /**
     * Throws AssertionError, failing the test, when no row has exactly this title.
     */
    private TextView row(String title) {
        for (int i = 0; i < library.gameGrid.getChildCount(); i++) {
            TextView row = (TextView) library.gameGrid.getChildAt(i);
            if (row.getText().toString().equals(title)) {
                return row;
            }
        }
        throw new AssertionError("no game " + title);
    }

    // Long-presses the game and taps the menu entry.
    private void menu(String title, String entry) {
        row(title).performLongClick();
        ViewGroup entries = (ViewGroup) dialog().controller.customView;
        for (int i = 0; i < entries.getChildCount(); i++) {
            TextView item = (TextView) entries.getChildAt(i);
            if (item.getText().toString().equals(entry)) {
                item.performClick();
                return;
            }
        }
        throw new AssertionError("no menu entry " + entry);
    }

    private static AlertDialogCompat dialog() {
        // The latest dialog is cast to AlertDialogCompat, whose controller exposes the custom view
        // and the buttons the tests click.
        return (AlertDialogCompat) ShadowDialog.getLatestDialog();
    }

    private Intent awaitLaunch() {
        // A one-element array lets the waiting lambda hand the started intent back out.
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(library).getNextStartedActivity()) != null);
        assertEquals(HakuxCoreActivity.class.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    // An uncompressed CHD v5 of the image: 4 KiB hunks, hunk n stored at block n + 1.
    private static void chd(File image, File chd) throws IOException {
        byte[] data = Files.readAllBytes(image.toPath());
        int hunk = 4096;
        int hunks = (data.length + hunk - 1) / hunk;
        ByteBuffer out = ByteBuffer.allocate(hunk * (hunks + 1));
        out.put("MComprHD".getBytes(StandardCharsets.US_ASCII)).putInt(124).putInt(5);
        out.putInt(0).putInt(0).putInt(0).putInt(0);
        out.putLong(data.length).putLong(124).putLong(0).putInt(hunk).putInt(2048);
        out.position(124);
        for (int i = 0; i < hunks; i++) {
            out.putInt(i + 1);
        }
        out.position(hunk);
        out.put(data);
        Files.write(chd.toPath(), out.array());
    }

}
