/*
 * Walks each step of SetupWizardActivity through Robolectric: the HDD image, the games folder, the
 * MCPX ROM, the flash BIOS and finishing. pick clicks a step's button, checks the intent action it
 * launched, and answers with a picked file uri. Copies run on worker threads, so tests wait on the
 * wizard's path fields before assertStored compares the copy in filesDir with its source.
 * assertStored also checks the source uri and the copy's path in the "x1box_prefs" preferences.
 * Refused picks are checked by their toast, by copying being false, and by nothing having been
 * stored.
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
import android.widget.Button;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SetupWizardActivityTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * This field is set by start() and read by pick and assertStored, so start() must run first in
     * every test.
     */
    private SetupWizardActivity wizard;

    @Test
    public void hddStepCopiesPickedImage() throws Exception {
        // 4096 patterned bytes stand in for a disk image with an accepted extension.
        File picked = file("disk.img", 4096);
        pick(start().hddButton, Intent.ACTION_OPEN_DOCUMENT, Uri.fromFile(picked));
        // The copy finishes on a worker thread, and hddPath is set only once it is done.
        await(() -> wizard.hddPath != null);
        assertStored("hdd.img", picked, "hddUri", "hddPath");
        assertFalse(wizard.copying);
    }

    @Test
    public void gamesFolderStepStoresPickedFolder() throws Exception {
        // A tree uri is not copied, only stored as a string, so no wait is needed.
        Uri folder = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AGames");
        pick(start().gamesFolderButton, Intent.ACTION_OPEN_DOCUMENT_TREE, folder);
        assertEquals(folder.toString(), prefs().getString("gamesFolderUri", null));
    }

    @Test
    public void mcpxStepCopiesCheckedRom() throws Exception {
        // 512 bytes is the size the MCPX check accepts, as the refusal message in
        // mcpxFailingTheCheckIsRefused states.
        File picked = file("mcpx_1.0.bin", 512);
        pick(start().mcpxButton, Intent.ACTION_OPEN_DOCUMENT, Uri.fromFile(picked));
        await(() -> wizard.mcpxPath != null);
        assertStored("mcpx.bin", picked, "mcpxUri", "mcpxPath");
        assertEquals("MCPX boot ROM verified.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void flashStepCopiesCheckedBios() throws Exception {
        // 256 * 1024 bytes gives a flash image of 262144 bytes, which the check accepts.
        File picked = file("complex_4627.bin", 256 * 1024);
        pick(start().flashButton, Intent.ACTION_OPEN_DOCUMENT, Uri.fromFile(picked));
        await(() -> wizard.flashPath != null);
        assertStored("flash.bin", picked, "flashUri", "flashPath");
    }

    @Test
    public void wrongTypeIsRefusedWithItsMessage() throws Exception {
        // A .txt extension is refused before any copy begins.
        pick(start().hddButton, Intent.ACTION_OPEN_DOCUMENT, Uri.fromFile(file("disk.txt", 16)));
        assertEquals("Unsupported file type. Choose a .img, .qcow2 file.", ShadowToast.getTextOfLatestToast());
        assertFalse(wizard.copying);
        // No uri is stored, so the step stays unset.
        assertNull(prefs().getString("hddUri", null));
    }

    @Test
    public void mcpxFailingTheCheckIsRefused() throws Exception {
        // 100 bytes fails the MCPX size check, so the copy is rejected and its message names both
        // sizes.
        pick(start().mcpxButton, Intent.ACTION_OPEN_DOCUMENT, Uri.fromFile(file("mcpx.rom", 100)));
        await(() -> !wizard.copying);
        assertEquals("Not an MCPX ROM: mcpx.rom is 100 bytes, an MCPX ROM is 512 bytes.", ShadowToast.getTextOfLatestToast());
        // A failed check leaves no mcpx.bin behind and no stored path.
        assertFalse(new File(wizard.getFilesDir(), "mcpx.bin").exists());
        assertNull(prefs().getString("mcpxPath", null));
    }

    @Test
    public void finishStoresSetupCompleteAndOpensLibrary() throws Exception {
        File files = RuntimeEnvironment.getApplication().getFilesDir();
        // The prefs are filled in as if every step had been done, with the three copies present on
        // disk, so the finish button has nothing left to ask for.
        SharedPreferences.Editor editor = prefs().edit().putString("gamesFolderUri", "content://games/tree/x");
        for (String[] step : new String[][]{{"hddPath", "hdd.img"}, {"mcpxPath", "mcpx.bin"}, {"flashPath", "flash.bin"}}) {
            File copy = new File(files, step[1]);
            Files.write(copy.toPath(), new byte[1]);
            editor.putString(step[0], copy.getAbsolutePath());
        }
        // commit() writes the prefs synchronously, so the activity started next reads them.
        editor.commit();
        start().finishButton.performClick();
        // Finishing stores setup_complete, opens the game library and closes the wizard.
        assertTrue(prefs().getBoolean("setup_complete", false));
        assertEquals(GameLibraryActivity.class.getName(), shadowOf(wizard).getNextStartedActivity().getComponent().getClassName());
        assertTrue(wizard.isFinishing());
    }

    private SetupWizardActivity start() {
        wizard = Robolectric.buildActivity(SetupWizardActivity.class).setup().get();
        return wizard;
    }

    private static SharedPreferences prefs() {
        // Mode 0 is private mode, and the name matches the preferences file the app reads.
        return RuntimeEnvironment.getApplication().getSharedPreferences("x1box_prefs", 0);
    }

    private File file(String name, int size) throws Exception {
        File file = temp.newFile(name);
        byte[] bytes = new byte[size];
        // Each byte is i * 7 truncated to a byte, so the content is not all zeros and a wrong or
        // partial copy fails the byte comparison.
        for (int i = 0; i < size; i++) {
            bytes[i] = (byte) (i * 7);
        }
        Files.write(file.toPath(), bytes);
        return file;
    }

    // Clicks the step's button, then returns the picked uri the way Android hands back a picker result.
    private void pick(Button button, String action, Uri picked) {
        button.performClick();
        Intent request = shadowOf(wizard).getNextStartedActivity();
        // The action tells a file pick (ACTION_OPEN_DOCUMENT) apart from a folder pick
        // (ACTION_OPEN_DOCUMENT_TREE).
        assertEquals(action, request.getAction());
        shadowOf(wizard).receiveResult(request, Activity.RESULT_OK, new Intent().setData(picked));
    }


    /**
     * The copy must sit under the stored name in filesDir and match the source byte for byte. The
     * uri key holds the source uri, and the path key holds the copy's absolute path.
     */
    private void assertStored(String name, File picked, String uriKey, String pathKey) throws Exception {
        File copy = new File(wizard.getFilesDir(), name);
        assertArrayEquals(Files.readAllBytes(picked.toPath()), Files.readAllBytes(copy.toPath()));
        assertEquals(Uri.fromFile(picked).toString(), prefs().getString(uriKey, null));
        assertEquals(copy.getAbsolutePath(), prefs().getString(pathKey, null));
    }
}
