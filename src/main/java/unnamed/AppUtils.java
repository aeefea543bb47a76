/*
 * Gathers static helpers under an abstract callback base class. Its main areas are: a gamepad
 * remap dialog whose action table and hotkey lists are loaded from and saved to the
 * "controller_remap" preferences; copying assets, finding mod folders without regard to case, and
 * parsing their mod.txt files; the app-locale record file; host-name and IPv6 normalization; a
 * public-key pin; theme attribute and easing resolution; baseline profile installation; and small
 * stream, search and hex routines. The key-capture helpers share a CapturedState flag and a
 * DialogHolder: a capture commits at most once, and the dialog must be set before any key event
 * arrives. modFolders is the one mutable static field, and localesLock serializes every read and
 * write of the locale file.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.util.TypedValue;
import android.util.Xml;
import android.view.Gravity;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.AnimationUtils;
import android.view.animation.PathInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Space;
import android.widget.TextView;

import com.velvanor.x1box.R;
import com.velvanor.x1box.hakux.HakuxCoreActivity;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Serializable;
import java.io.StringWriter;
import java.net.IDN;
import java.net.InetAddress;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.X509Certificate;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.RandomAccess;
import java.util.Set;
import java.util.concurrent.Executor;

import org.libsdl.app.SDLActivity;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * Abstract base whose subclasses receive settings, lifecycle events, messages, progress and loaded
 * typefaces through the abstract methods. Every other member is static and works without an
 * instance.
 */
public abstract class AppUtils {
    /**
     * Cache for findModFolder. It maps each folder name under the "mods" asset directory,
     * upper-cased with Locale.ROOT, to its real spelling. It stays null until the first lookup
     * builds it, and volatile makes the published map visible to other threads.
     */
    public static volatile LinkedHashMap modFolders;
    /**
     * Both saveAppLocales and readAppLocales synchronize on this lock, so within the process a
     * read cannot overlap a write to the record file.
     */
    public static final Object localesLock = new Object();
    public static final int[] emptyIntArray = new int[0];
    public static final Object[] emptyObjectArray = new Object[0];
    public static final NamedMarker conditionFalse = new NamedMarker("CONDITION_FALSE", 1);
    public static final CodedValue sentinel = new CodedValue(12);
    /**
     * wrapValue returns this marker when the fold count is zero, and checkResult does nothing when
     * handed it.
     */
    public static final NamedMarker noThreadElements = new NamedMarker("NO_THREAD_ELEMENTS", 1);

    public abstract LifecycleState getSettings();

    public abstract void onEvent(EventTarget lifecycleOwner);

    public abstract void onMessage(EventTarget lifecycleOwner);

    public abstract void onProgress(int progress);

    public abstract void onTypefaceLoaded(Typeface typeface);

    public AppUtils() {
    }

    public AppUtils(int i) {
    }

    /**
     * Wraps this instance and code in a CallbackRunnable and posts it to the main looper. The
     * runnable therefore runs later on the UI thread, even when this is called from the UI thread
     * itself.
     */
    public void postCallback(int code) {
        new Handler(Looper.getMainLooper()).post(new CallbackRunnable(this, code, 2));
    }

    /**
     * Handles a key release during combination capture. The combination commits only when this
     * release empties heldKeys and at least one key was collected. For example, press A, press B,
     * release A: B is still held, so nothing happens; releasing B then commits [A, B]. On commit,
     * capturedState blocks any second commit, bindingListener receives the combination as a list,
     * and the dialog is dismissed. Releasing a key that was not held is a no-op, because remove
     * returns false.
     */
    public static final void removeAndCommit(HashSet heldKeys, ArrayList combination, CapturedState capturedState, BindingListener bindingListener, DialogHolder dialogHolder, GamepadButton key) {
        if (heldKeys.remove(key) && heldKeys.isEmpty() && !combination.isEmpty()) {
            List keys = CollectionOpsKt.toList(combination);
            // The flag is checked before it is set, so a commit that already happened here or in
            // completeSelection turns this into a no-op.
            if (!capturedState.value) {
                capturedState.value = true;
                bindingListener.invoke(keys);
                Object dialog = dialogHolder.value;
                if (dialog == null) {
                    Assertions.throwUninitialized("dialog");
                    throw null;
                }
                ((AlertDialogCompat) dialog).dismiss();
            }
        }
    }

    /**
     * Single-key counterpart of removeAndCommit. The first call sets capturedState, passes key to
     * callback and dismisses the dialog. Any later call returns at once, so a second key event
     * cannot deliver a second result.
     */
    public static final void completeSelection(CapturedState capturedState, Callback callback, DialogHolder dialogHolder, GamepadButton key) {
        if (capturedState.value) {
            return;
        }
        capturedState.value = true;
        callback.invoke(key);
        Object dialog = dialogHolder.value;
        if (dialog == null) {
            Assertions.throwUninitialized("dialog");
            throw null;
        }
        ((AlertDialogCompat) dialog).dismiss();
    }

    /**
     * heldKeys holds the keys currently down. combination holds the keys collected so far: at
     * most 3 keys, in press order. A repeated key or a fourth key is ignored. Otherwise the dialog
     * title shows the keys joined with " + ".
     */
    public static final void addSelectedKey(HashSet heldKeys, ArrayList combination, DialogHolder dialogHolder, GamepadButton key) {
        // add runs first and always, because it is the left operand of &&. A fourth key therefore
        // still enters heldKeys even though it is not appended, and it must be released before
        // removeAndCommit sees heldKeys empty.
        if (heldKeys.add(key) && !combination.contains(key) && combination.size() < 3) {
            combination.add(key);
            Object dialog = dialogHolder.value;
            if (dialog == null) {
                Assertions.throwUninitialized("dialog");
                throw null;
            }
            AlertDialogCompat alertDialogCompat = (AlertDialogCompat) dialog;
            String title = combination.isEmpty() ? "Unbound" : CollectionOpsKt.joinToString(combination, " + ", null, null, new MappingFunction(2), 30);
            // The title goes into the controller field as well as into the title view. If
            // titleView has not been created yet, the stored title is still updated.
            DialogController controller = alertDialogCompat.controller;
            controller.title = title;
            TextView textView = controller.titleView;
            if (textView != null) {
                textView.setText(title);
            }
        }
    }

    /**
     * Builds and shows the remap dialog. The current action table and hotkeys are loaded once, and
     * the same map instances are passed to the adapter, the item click listener and the show
     * listener, so a change made through one is visible to the others. onTableChanged and
     * onHotkeysChanged go to both listeners, and dismissing the dialog runs task through
     * DismissAction.
     */
    public static void showRemapDialog(Activity activity, List items, Callback onTableChanged, Callback onHotkeysChanged, Task task) {
        LinkedHashMap table = loadControllerRemap(activity);
        LinkedHashMap hotkeys = LazyUtils.loadHotkeys(activity);
        EnumEntryList controlGroupEntries = ActionItem.entries;
        int length = controlGroupEntries.values.length;
        ListView listView = new ListView(activity);
        HotkeyRemapAdapter hotkeyRemapAdapter = new HotkeyRemapAdapter(controlGroupEntries, items, length, activity, table, hotkeys);
        listView.setAdapter(hotkeyRemapAdapter);
        listView.setOnItemClickListener(new KeyBindingClickListener(hotkeyRemapAdapter, activity, table, onTableChanged, hotkeys, onHotkeysChanged));
        DialogBuilder dialogBuilder = new DialogBuilder(activity, R.style.ThemeOverlay_Xemu_RoundedDialog);
        dialogBuilder.setTitle(R.string.remap_title);
        DialogParams params = dialogBuilder.params;
        params.customView = listView;
        // Both buttons are registered without listeners. The dialog itself is handed to
        // RemapShowListener below.
        dialogBuilder.setPositiveButton(R.string.remap_done, null);
        dialogBuilder.setNegativeButton(R.string.remap_reset, null);
        params.onDismissListener = new DismissAction(0, task);
        AlertDialogCompat alertDialog = dialogBuilder.create();
        // The show listener is attached after create() because it needs the dialog instance, and
        // before show() so it is in place when the dialog appears.
        alertDialog.setOnShowListener(new RemapShowListener(alertDialog, hotkeys, table, activity, hotkeyRemapAdapter, onTableChanged, onHotkeysChanged));
        alertDialog.show();
    }

    /**
     * Persists the table only when it differs from the defaults. The first action whose key is not
     * its defaultKey causes every action's key to be written as one comma-joined "table" string.
     * If all actions match their defaults, or there are no actions, the key is removed instead.
     * Either way the adapter is refreshed and onChanged receives the same map.
     */
    public static final void saveControllerTable(Activity activity, LinkedHashMap table, HotkeyRemapAdapter adapter, Callback onChanged) {
        SharedPreferences.Editor editor = activity.getSharedPreferences("controller_remap", Context.MODE_PRIVATE).edit();
        EnumEntryList entries = ActionItem.entries;
        if (!entries.isEmpty()) {
            ChildWrapper childWrapper = new ChildWrapper(0, entries);
            while (childWrapper.hasNext()) {
                ActionItem entry = (ActionItem) childWrapper.next();
                // Compares by reference. Each value is a GamepadButton taken from the entries list
                // or a defaultKey, so identical keys compare equal.
                if (table.get(entry) != entry.defaultKey) {
                    // The string is positional: loadControllerRemap assigns the nth value to the
                    // nth ActionItem. The join must therefore walk ActionItem.entries in order and
                    // write every action, not only the changed ones.
                    editor.putString("table", CollectionOpsKt.joinToString(ActionItem.entries, ",", null, null, new ActionDispatcher(1, table), 30));
                    editor.apply();
                    adapter.notifyDataSetChanged();
                    onChanged.invoke(table);
                    return;
                }
            }
        }
        // All keys are at their defaults. Removing the preference sends loadControllerRemap down
        // its default path instead of storing a redundant list.
        editor.remove("table");
        editor.apply();
        adapter.notifyDataSetChanged();
        onChanged.invoke(table);
    }

    /**
     * Keeps only hotkey entries whose key list is non-empty and joins them with ";", rendering
     * each entry with MappingFunction(3). When nothing remains, "hotkeys" is removed. onChanged
     * still receives the original map, empty lists included.
     */
    public static final void saveHotkeys(Activity activity, LinkedHashMap hotkeys, HotkeyRemapAdapter adapter, Callback onChanged) {
        LinkedHashMap nonEmpty = new LinkedHashMap();
        for (Map.Entry entry : (Set<Map.Entry>) hotkeys.entrySet()) {
            if (!((List) entry.getValue()).isEmpty()) {
                nonEmpty.put(entry.getKey(), entry.getValue());
            }
        }
        String joined = CollectionOpsKt.joinToString(nonEmpty.entrySet(), ";", null, null, new MappingFunction(3), 30);
        SharedPreferences.Editor editor = activity.getSharedPreferences("controller_remap", Context.MODE_PRIVATE).edit();
        // An empty join means no entry had keys. Removing the preference avoids storing an empty
        // string.
        if (joined.length() == 0) {
            editor.remove("hotkeys");
        } else {
            editor.putString("hotkeys", joined);
        }
        editor.apply();
        adapter.notifyDataSetChanged();
        onChanged.invoke(hotkeys);
    }

    /**
     * Walks the views that ViewTreeStep yields, starting from view. Any view that has no
     * PoolingListenerHolder under the pooling-container tag gets a new one.
     */
    public static final void checkPoolingContainers(View view) {
        // The step and the iterator reference each other. The iterator pulls values from the step,
        // and the step resumes into the iterator as its completion, so both links must be set
        // before hasNext is called.
        YieldIterator iterator = new YieldIterator();
        ViewTreeStep step = new ViewTreeStep(view, iterator);
        step.completion = iterator;
        iterator.nextStep = step;
        while (iterator.hasNext()) {
            View child = (View) iterator.next();
            PoolingListenerHolder holder = (PoolingListenerHolder) child.getTag(R.id.pooling_container_listener_holder_tag);
            if (holder == null) {
                holder = new PoolingListenerHolder();
                child.setTag(R.id.pooling_container_listener_holder_tag, holder);
            }
            ArrayList listeners = holder.listeners;
            int lastIndex = listeners.size() - 1;
            if (-1 < lastIndex) {
                listeners.get(lastIndex).getClass();
                AppLog.unreachable();
                break;
            }
        }
    }

    /**
     * Copies the asset at assetPath, recursively, to relativePath under destRoot. AssetManager.list
     * gives no children for a plain file, so an entry without children is copied as a file. A failed
     * copy is logged and skipped, not thrown. Each success adds (relativePath, destination file) to
     * copied.
     */
    public static final void copyAssetTree(AssetManager assetManager, File destRoot, ArrayList copied, String assetPath, String relativePath) throws IOException {
        String[] children = assetManager.list(assetPath);
        // list may return null. Treating that as no children sends the path down the single-file
        // branch.
        if (children == null) {
            children = new String[0];
        }
        if (children.length == 0) {
            File destination = new File(destRoot, relativePath);
            File parentFile = destination.getParentFile();
            // Creates the missing parent directories of the destination first, because
            // FileOutputStream does not create directories.
            if (parentFile != null) {
                parentFile.mkdirs();
            }
            Object result;
            // try-with-resources closes both streams. Any Throwable, including a failure to open
            // the asset or the destination, is turned into a ResultFailure so the copy of the
            // remaining siblings continues.
            try (InputStream input = assetManager.open(assetPath);
                 FileOutputStream output = new FileOutputStream(destination)) {
                result = copyStream(input, output);
            } catch (Throwable error) {
                result = new ResultFailure(error);
            }
            if (!(result instanceof ResultFailure)) {
                ((Number) result).longValue();
                copied.add(new Pair(relativePath, destination));
            }
            Throwable failure = ResultUtils.exceptionOrNull(result);
            if (failure != null) {
                Log.w("x1box-hakux-mods", assetPath + ": " + failure.getMessage());
            }
            return;
        }
        int length = children.length;
        int i = 0;
        while (i < length) {
            String child = children[i];
            // With assetPath "mods/a" and relativePath "", the child "b" is read from "mods/a/b"
            // and written to "b" under destRoot. One level deeper, relativePath "b" turns the
            // child "c.txt" into "b/c.txt".
            String childAsset = assetPath + "/" + child;
            // At the root relativePath is empty, so children get no leading "/".
            if (relativePath.length() != 0) {
                child = relativePath + "/" + child;
            }
            copyAssetTree(assetManager, destRoot, copied, childAsset, child);
            i++;
        }
    }

    /**
     * Folds transformer with 0 and COUNT_ALL. The getClass() call makes a null result fail here
     * with a NullPointerException instead of further on.
     */
    public static final Object getInitialValue(Transformer transformer) {
        Object value = transformer.fold(0, FoldOperation.COUNT_ALL);
        value.getClass();
        return value;
    }

    /**
     * Rebuilds the action-to-key table from the saved comma list, matching values to
     * ActionItem.entries by position. Any of these falls back to the action's defaultKey: a
     * missing preference, a saved list shorter than the action count, or a code that no
     * GamepadButton has. Non-numeric parts are dropped before matching, which shifts later values
     * forward. For example, "5,x,7" yields codes [5, 7]: action 0 looks up 5, action 1 looks up 7,
     * and action 2 gets its default.
     */
    public static LinkedHashMap loadControllerRemap(Activity activity) {
        ArrayList codes;
        String saved = activity.getSharedPreferences("controller_remap", Context.MODE_PRIVATE).getString("table", null);
        if (saved != null) {
            Iterable parts = StringUtils.split(saved, new char[]{','}, 6);
            codes = new ArrayList();
            for (String part : (Iterable<String>) parts) {
                Integer code = NumberParsing.toIntOrNull(StringUtils.trim(part).toString());
                if (code != null) {
                    codes.add(code);
                }
            }
        } else {
            codes = null;
        }
        LinkedHashMap table = new LinkedHashMap();
        EnumEntryList entries = ActionItem.entries;
        ChildWrapper actions = new ChildWrapper(0, entries);
        int index = 0;
        while (actions.hasNext()) {
            Object next = actions.next();
            int nextIndex = index + 1;
            // A negative counter can only come from int overflow of index. It throws instead of
            // looking up a negative position.
            if (index < 0) {
                ListBuilderKt.throwIndexOverflow();
                throw null;
            }
            ActionItem actionItem = (ActionItem) next;
            GamepadButton key;
            Integer code = codes != null ? (Integer) CollectionOpsKt.getOrNull(codes, index) : null;
            if (code != null) {
                int savedCode = code.intValue();
                GamepadButton.Companion.getClass();
                ChildWrapper keys = new ChildWrapper(0, GamepadButton.entries);
                GamepadButton found = null;
                // Linear search in GamepadButton.entries order. The first button whose code equals
                // the saved value wins.
                while (keys.hasNext()) {
                    GamepadButton candidate = (GamepadButton) keys.next();
                    if (candidate.code == savedCode) {
                        found = candidate;
                        break;
                    }
                }
                key = found != null ? found : actionItem.defaultKey;
            } else {
                key = actionItem.defaultKey;
            }
            // Every ActionItem gets an entry, so callers can rely on table.get(action) being
            // non-null for all entries.
            table.put(actionItem, key);
            index = nextIndex;
        }
        return table;
    }

    /**
     * One-time migration. The first call forces draw_reorder off and records
     * draw_reorder_forced_off_v1, so every later call returns at once and leaves any value set
     * afterwards untouched. Both values go through one editor and one apply, so they are committed
     * together.
     */
    public static void migrateDrawReorder(Activity activity) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences("x1box_prefs", Context.MODE_PRIVATE);
        if (sharedPreferences.getBoolean("draw_reorder_forced_off_v1", false)) {
            return;
        }
        sharedPreferences.edit().putBoolean("draw_reorder", false).putBoolean("draw_reorder_forced_off_v1", true).apply();
    }

    /**
     * Passes each line of the reader to callback and then closes the reader. If reading or the
     * callback throws, the reader is closed with any close failure added to that error as
     * suppressed, and the original error is rethrown. On success, a failing close() propagates
     * instead. Checked exceptions escape unchanged through sneakyThrow.
     */
    public static final void forEachLine(BufferedReader bufferedReader, Callback callback) {
        try {
            try {
                Iterator lines = lineSequence(bufferedReader).iterator();
                while (lines.hasNext()) {
                    callback.invoke(lines.next());
                }
            } catch (Throwable error) {
                closeQuietly(bufferedReader, error);
                throw error;
            }
            bufferedReader.close();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Prefers a ColorStateList loaded by ColorResources from the attribute's resource id. If the
     * attribute is absent, holds no resource (id 0), or that load returns null, it falls back to
     * the wrapper's own getColorStateList for the same index.
     */
    public static ColorStateList resolveColorStateList(Context context, ContextHolder typedArrayWrapper, int index) {
        TypedArray typedArray = (TypedArray) typedArrayWrapper.array;
        if (typedArray.hasValue(index)) {
            int resourceId = typedArray.getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList colors = ColorResources.getColorStateList(context, resourceId);
                if (colors != null) {
                    return colors;
                }
            }
        }
        return typedArrayWrapper.getColorStateList(index);
    }

    /**
     * Produces "sha256/" followed by padded Base64, using Base64Table.ALPHABET, of the SHA-256
     * digest of the certificate's encoded public key. A 32-byte digest gives (32 + 2) / 3 * 4 = 44
     * output characters: 10 full triples, then a 2-byte remainder that ends in one '='.
     */
    public static String certificatePin(X509Certificate certificate) {
        StringBuilder builder = new StringBuilder("sha256/");
        byte[] encoded = certificate.getPublicKey().getEncoded();
        int length = encoded.length;
        // Checks the full range from 0 to length before copying. With these arguments the check
        // passes for any key length.
        checkBounds(encoded.length, 0L, length);
        int index = 0;
        byte[] digest = new ByteSequence(ArrayUtils.copyOfRange(encoded, 0, length)).digest("SHA-256").data;
        byte[] alphabet = Base64Table.ALPHABET;
        // Base64-encode the SHA-256 digest of the public key
        byte[] output = new byte[(digest.length + 2) / 3 * 4];
        // fullEnd is the end of the last complete 3-byte group. For a 32-byte digest it is 32 - 2
        // = 30.
        int fullEnd = digest.length - digest.length % 3;
        int out = 0;
        while (index < fullEnd) {
            byte b0 = digest[index];
            byte b1 = digest[index + 1];
            byte b2 = digest[index + 2];
            index += 3;
            // Each three bytes become four 6-bit indices: the top 6 bits of b0; the low 2 bits of
            // b0 with the top 4 of b1; the low 4 bits of b1 with the top 2 of b2; and the low 6
            // bits of b2. Masking with 0xff before a right shift stops negative bytes from
            // bringing in sign bits.
            output[out] = alphabet[(b0 & 0xff) >> 2];
            output[out + 1] = alphabet[(b0 & 3) << 4 | (b1 & 0xff) >> 4];
            output[out + 2] = alphabet[(b1 & 0xf) << 2 | (b2 & 0xff) >> 6];
            output[out + 3] = alphabet[b2 & 0x3f];
            out += 4;
        }
        int remainder = digest.length - fullEnd;
        // One leftover byte fills one index and 2 bits of the next, and 61 ('=') pads the last two
        // places. Two leftover bytes fill three indices and take one '='.
        if (remainder == 1) {
            byte b0 = digest[index];
            output[out] = alphabet[(b0 & 0xff) >> 2];
            output[out + 1] = alphabet[(b0 & 3) << 4];
            output[out + 2] = 61;
            output[out + 3] = 61;
        } else if (remainder == 2) {
            byte b0 = digest[index];
            byte b1 = digest[index + 1];
            output[out] = alphabet[(b0 & 0xff) >> 2];
            output[out + 1] = alphabet[(b0 & 3) << 4 | (b1 & 0xff) >> 4];
            output[out + 2] = alphabet[(b1 & 0xf) << 2];
            output[out + 3] = 61;
        }
        return builder.append(new String(output, Charsets.UTF_8)).toString();
    }

    /**
     * Throws unless offset and byteCount are both non-negative and offset + byteCount <= size.
     * (offset | byteCount) < 0 tests both signs at once. size - offset < byteCount avoids the
     * overflow that offset + byteCount > size could
     * hit.
     */
    public static final void checkBounds(long size, long offset, long byteCount) {
        if ((offset | byteCount) < 0 || offset > size || size - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException("size=" + size + " offset=" + offset + " byteCount=" + byteCount);
        }
    }

    /**
     * An empty locales string deletes the record file instead of writing an empty tag. Otherwise
     * the method writes a single-element XML document whose application_locales attribute holds
     * the string. Exceptions while opening or writing are logged, not thrown, and once opened the
     * stream is closed on every path.
     */
    public static void saveAppLocales(String locales, Context context) {
        synchronized (localesLock) {
            if (locales.equals("")) {
                context.deleteFile("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file");
            } else {
                try {
                    FileOutputStream stream = context.openFileOutput("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file", Context.MODE_PRIVATE);
                    XmlSerializer serializer = Xml.newSerializer();
                    try {
                        try {
                            serializer.setOutput(stream, null);
                            serializer.startDocument("UTF-8", Boolean.TRUE);
                            serializer.startTag(null, "locales");
                            serializer.attribute(null, "application_locales", locales);
                            serializer.endTag(null, "locales");
                            serializer.endDocument();
                            if (stream != null) {
                                try {
                                    stream.close();
                                } catch (IOException unused) {
                                }
                            }
                        } catch (Throwable error) {
                            if (stream != null) {
                                try {
                                    stream.close();
                                } catch (IOException unused2) {
                                }
                            }
                            // Rethrowing sends an Exception to the outer catch to be logged, and
                            // lets an Error escape. The stream has already been closed in both
                            // cases.
                            throw error;
                        }
                    } catch (Exception e) {
                        Log.w("AppLocalesStorageHelper", "Storing App Locales : Failed to persist app-locales in storage ", e);
                        if (stream != null) {
                            try {
                                stream.close();
                            } catch (IOException unused3) {
                            }
                        }
                    }
                } catch (FileNotFoundException unused4) {
                    Log.w("AppLocalesStorageHelper", "Storing App Locales : FileNotFoundException: Cannot open file androidx.appcompat.app.AppCompatDelegate.application_locales_record_file for writing ");
                }
            }
        }
    }

    /**
     * Returns the stored locales string, or "" when the file does not exist, cannot be parsed, or
     * has no locales start tag. Parsing stops at the first start tag named "locales". When the
     * result is empty the file is deleted, so an unusable record does not linger.
     */
    public static String readAppLocales(Context context) {
        synchronized (localesLock) {
            String locales = "";
            FileInputStream stream;
            try {
                stream = context.openFileInput("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file");
            } catch (FileNotFoundException e) {
                return "";
            }
            try {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(stream, "UTF-8");
                int depth = parser.getDepth();
                while (true) {
                    int next = parser.next();
                    if (next == XmlPullParser.END_DOCUMENT || (next == XmlPullParser.END_TAG && parser.getDepth() <= depth)) {
                        break;
                    }
                    if (next == XmlPullParser.END_TAG || next == XmlPullParser.TEXT || !parser.getName().equals("locales")) {
                        continue;
                    }
                    locales = parser.getAttributeValue(null, "application_locales");
                    break;
                }
            } catch (XmlPullParserException | IOException e) {
                Log.w("AppLocalesStorageHelper", "Reading app Locales : Unable to parse through file :androidx.appcompat.app.AppCompatDelegate.application_locales_record_file");
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                    }
                }
            }
            if (locales.isEmpty()) {
                context.deleteFile("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file");
            }
            return locales;
        }
    }

    /**
     * For name "cubic-bezier", "cubic-bezier(0,0,1,1)" is true and "cubic-bezier 0,0,1,1" is
     * false. Only the prefix and the final ')' are checked, not what lies between.
     */
    public static boolean isFunctionCall(String value, String name) {
        return value.startsWith(name.concat("(")) && value.endsWith(")");
    }

    /**
     * Float.parseFloat trims surrounding whitespace, so " 0.2" parses. Non-numeric text throws
     * NumberFormatException, and a value outside 0 to 1 throws IllegalArgumentException; both
     * bounds are allowed.
     */
    public static float parseControlPoint(String[] values, int index) {
        float value = Float.parseFloat(values[index]);
        if (value < 0.0f || value > 1.0f) {
            throw new IllegalArgumentException("Motion easing control point value must be between 0 and 1; instead got: " + value);
        }
        return value;
    }

    /**
     * Stores the surrounding text and the selection in the editor's extras under the
     * EditorInfoCompat keys, creating the Bundle when there is none. A non-null text is stored as
     * a new SpannableStringBuilder built from it, and a null text is stored as null.
     */
    public static void setSurroundingText(EditorInfo editorInfo, CharSequence text, int selectionHead, int selectionEnd) {
        if (editorInfo.extras == null) {
            editorInfo.extras = new Bundle();
        }
        editorInfo.extras.putCharSequence("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SURROUNDING_TEXT", text != null ? new SpannableStringBuilder(text) : null);
        editorInfo.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_HEAD", selectionHead);
        editorInfo.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_END", selectionEnd);
    }

    public static void applyHintFromParent(EditorInfo info, InputConnection connection, TextView view) {
        if (connection != null && info.hintText == null) {
            for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
            }
        }
    }

    /**
     * Returns a canonical form of host, or null if it is neither a valid IP literal nor a valid
     * host name. Anything containing ':' is treated as IPv6, with or without brackets. Everything
     * else goes through IDN and is lowercased.
     */
    public static final String normalizeHost(String host) {
        if (StringUtils.contains(host, ":")) {
            // A bracketed literal such as "[::1]" is parsed without its brackets. Any other string
            // containing ':' is parsed whole.
            InetAddress inetAddress = (StringMatchKt.startsWith(host, "[", false) && StringMatchKt.endsWith(host, "]", false)) ? parseIpv6(host, 1, host.length() - 1) : parseIpv6(host, 0, host.length());
            if (inetAddress != null) {
                byte[] address = inetAddress.getAddress();
                if (address.length == 16) {
                    // Find the longest run of zero groups to compress as "::"
                    int runStart = 0;
                    int longestStart = -1;
                    int longestLength = 0;
                    // Scans 2-byte groups for runs of zero groups. A run shorter than two groups
                    // (4 bytes) is never compressed, and a later run must be strictly longer to
                    // replace an earlier one. For example, 2001:db8:0:0:1:0:0:1 has 4-byte runs at
                    // bytes 4 and 10, and the run at byte 4 is kept.
                    while (runStart < address.length) {
                        int runEnd = runStart;
                        while (runEnd < 16 && address[runEnd] == 0 && address[runEnd + 1] == 0) {
                            runEnd += 2;
                        }
                        int runLength = runEnd - runStart;
                        if (runLength > longestLength && runLength >= 4) {
                            longestLength = runLength;
                            longestStart = runStart;
                        }
                        // Steps past the nonzero group that ended the run, or past the end of the
                        // address.
                        runStart = runEnd + 2;
                    }
                    Buffer sink = new Buffer();
                    int index = 0;
                    while (index < address.length) {
                        // A run starting at index 0 writes a single ':' here, and the next group
                        // adds its own ':' separator, giving "::1". A run ending at byte 16 has no
                        // following group, so the second ':' is written here, giving "1::".
                        if (index == longestStart) {
                            sink.writeByte(58);
                            index += longestLength;
                            if (index == 16) {
                                sink.writeByte(58);
                            }
                        } else {
                            if (index > 0) {
                                sink.writeByte(58);
                            }
                            sink.writeShort(((address[index] & 255) << 8) | (address[index + 1] & 255));
                            index += 2;
                        }
                    }
                    return sink.readString(sink.size, Charsets.UTF_8);
                }
                if (address.length != 4) {
                    throw new AssertionError("Invalid IPv6 address: '" + host + "'");
                }
                return inetAddress.getHostAddress();
            }
            return null;
        }
        try {
            // IDN.toASCII throws IllegalArgumentException for a label it cannot convert. The catch
            // below turns that into null.
            String ascii = IDN.toASCII(host);
            String lower = ascii.toLowerCase(Locale.US);
            if (lower.length() == 0) {
                return null;
            }
            int length = lower.length();
            for (int position = 0; position < length; position++) {
                char c = lower.charAt(position);
                // Rejects any character at or below 31, at or above 127, or in the delimiter list.
                // "a b.com" therefore returns null because of the space.
                if ((Assertions.compare(c, 31) <= 0) || (Assertions.compare(c, 127) >= 0) || StringUtils.indexOf(" #%/:?@[\\]", c, 0, 6) != -1) {
                    return null;
                }
            }
            return lower;
        } catch (IllegalArgumentException unused) {
            return null;
        }
    }

    /**
     * An int[] is widened element by element into a new long[]. A long[] is returned as the same
     * instance, so writes to the result change the caller's array. Anything else, including null,
     * gives null.
     */
    public static long[] toLongArray(Serializable value) {
        if (value instanceof int[]) {
            int[] ints = (int[]) value;
            long[] longs = new long[ints.length];
            for (int i = 0; i < ints.length; i++) {
                longs[i] = ints[i];
            }
            return longs;
        }
        if (value instanceof long[]) {
            return (long[]) value;
        }
        return null;
    }

    /**
     * Reads in 8192-character chunks until read returns -1 and returns everything read as one
     * string. The reader is left open.
     */
    public static final String readFully(Reader reader) throws IOException {
        StringWriter writer = new StringWriter();
        char[] buffer = new char[8192];
        int count = reader.read(buffer);
        while (count >= 0) {
            writer.write(buffer, 0, count);
            count = reader.read(buffer);
        }
        return writer.toString();
    }

    /**
     * Binary search over the first size elements, which must be ascending. Returns the index of
     * value, or ~insertionPoint when it is absent: searching for 4 in [1, 3, 5] returns ~2, which is
     * -3. >>> 1 keeps the midpoint correct even if the sum overflows.
     */
    public static final int binarySearchLong(long[] array, int size, long value) {
        int high = size - 1;
        int low = 0;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            long midValue = array[mid];
            if (midValue < value) {
                low = mid + 1;
            } else {
                if (midValue <= value) {
                    return mid;
                }
                high = mid - 1;
            }
        }
        // ~low equals -(low + 1), so even insertion point 0 gives -1. A negative result always
        // means the value is absent.
        return ~low;
    }

    /**
     * Same lookup as resolveColorStateList, but on a plain TypedArray.
     */
    public static ColorStateList readColorStateList(Context context, TypedArray typedArray, int index) {
        if (typedArray.hasValue(index)) {
            int resourceId = typedArray.getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList colors = ColorResources.getColorStateList(context, resourceId);
                if (colors != null) {
                    return colors;
                }
            }
        }
        return typedArray.getColorStateList(index);
    }

    /**
     * Reads a dimension given either directly or as a theme attribute reference, or else
     * defaultValue. The temporary TypedArray is recycled.
     */
    public static int resolveDimensionPixelSize(Context context, TypedArray typedArray, int index, int defaultValue) {
        TypedValue typedValue = new TypedValue();
        // A theme attribute reference (TYPE_ATTRIBUTE) is resolved through the theme
        if (typedArray.getValue(index, typedValue) && typedValue.type == TypedValue.TYPE_ATTRIBUTE) {
            TypedArray themed = context.getTheme().obtainStyledAttributes(new int[]{typedValue.data});
            int dimensionPixelSize = themed.getDimensionPixelSize(0, defaultValue);
            themed.recycle();
            return dimensionPixelSize;
        }
        // A plain dimension, or an index with no value, is read directly. getDimensionPixelSize
        // returns defaultValue when the index has no value.
        return typedArray.getDimensionPixelSize(index, defaultValue);
    }

    /**
     * Hex digits of value as an unsigned 32-bit number, with leading zeros dropped: 0x1A3 gives
     * three digits, -1 gives eight, and 0 gives "0". Masking with 0xf keeps sign bits out of each digit.
     */
    public static final String toHexString(int value) {
        if (value == 0) {
            return "0";
        }
        char[] digits = MathKt.HEX_DIGITS;
        char[] chars = new char[8];
        chars[0] = digits[value >> 28 & 0xf];
        chars[1] = digits[value >> 24 & 0xf];
        chars[2] = digits[value >> 20 & 0xf];
        chars[3] = digits[value >> 16 & 0xf];
        chars[4] = digits[value >> 12 & 0xf];
        chars[5] = digits[value >> 8 & 0xf];
        chars[6] = digits[value >> 4 & 0xf];
        chars[7] = digits[value & 0xf];
        int start = 0;
        // value == 0 is handled above, so a nonzero digit always stops this before 8.
        while (start < 8 && chars[start] == '0') {
            start++;
        }
        if (start < 0) {
            throw new IndexOutOfBoundsException(StringUtils.wrap(start, "startIndex: ", ", endIndex: 8, size: 8"));
        }
        if (start <= 8) {
            return new String(chars, start, 8 - start);
        }
        AppLog.illegalArgument(StringUtils.wrap(start, "startIndex: ", " > endIndex: 8"));
        return null;
    }

    /**
     * Turns the thread-element count into a state object. A null value is first counted with
     * getInitialValue. A count of 0 gives noThreadElements. Any other Integer sizes a new
     * SlotArrays, and the transformer is folded with UPDATE_STATE into it; that fold result is
     * returned.
     */
    public static final Object wrapValue(Transformer transformer, Object value) {
        if (value == null) {
            value = getInitialValue(transformer);
        }
        if (value == Integer.valueOf(0)) {
            return noThreadElements;
        }
        if (value instanceof Integer) {
            return transformer.fold(new SlotArrays(transformer, ((Number) value).intValue()), FoldOperation.UPDATE_STATE);
        }
        AppLog.unreachable();
        return null;
    }

    /**
     * Maps name to the folder under "mods" with the same name ignoring case, and returns the real
     * name or null. The upper-cased index is built once and cached in modFolders. If two folders
     * differ only by case, the later one in list order wins.
     */
    public static String findModFolder(HakuxCoreActivity hakuxCoreActivity, String name) throws IOException {
        Map folders = AppUtils.modFolders;
        if (folders == null) {
            String[] names = hakuxCoreActivity.getAssets().list("mods");
            if (names == null) {
                names = new String[0];
            }
            int capacity = MapUtils.capacityFor(names.length);
            LinkedHashMap index = new LinkedHashMap(capacity < 16 ? 16 : capacity);
            for (String folder : names) {
                index.put(folder.toUpperCase(Locale.ROOT), folder);
            }
            AppUtils.modFolders = index;
            folders = index;
        }
        // Both sides are upper-cased with Locale.ROOT, so "mymod" finds a folder listed as "MyMod"
        // whatever the device locale.
        return (String) folders.get(name.toUpperCase(Locale.ROOT));
    }

    /**
     * Same search, with length size, key value and the array passed last.
     */
    public static final int binarySearchInt(int size, int value, int[] array) {
        int high = size - 1;
        int low = 0;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            int midValue = array[mid];
            if (midValue < value) {
                low = mid + 1;
            } else {
                if (midValue <= value) {
                    return mid;
                }
                high = mid - 1;
            }
        }
        return ~low;
    }

    /**
     * When cause is set, a close failure is added to cause as suppressed, so cause stays the
     * primary error. When cause is null, the close failure propagates. A null closeable is ignored.
     */
    public static final void closeQuietly(Closeable closeable, Throwable cause) {
        try {
            if (closeable != null) {
                if (cause == null) {
                    closeable.close();
                    return;
                }
                try {
                    closeable.close();
                } catch (Throwable closeError) {
                    ExceptionUtils.addSuppressed(cause, closeError);
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow lets a checked IOException from close() escape unchanged without this
            // method declaring it.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * True at a font scale of 1.3 (130%) and above.
     */
    public static boolean isLargeFontScale(Context context) {
        return context.getResources().getConfiguration().fontScale >= 1.3f;
    }

    /**
     * Acts only when resumable is a FrameNode and the context has a ScopeKey element. It then
     * walks caller frames, stopping at a DispatchedFrame or at the first ResumeScope; a found
     * scope saves (transformer, state). Returns that scope, or null.
     */
    public static final ResumeScope dispatchToParent(Resumable resumable, Transformer transformer, Object state) {
        FrameNode frame;
        ResumeScope scope = null;
        if (resumable instanceof FrameNode && transformer.get(ScopeKey.INSTANCE) != null) {
            frame = (FrameNode) resumable;
            // The check starts with resumable itself, so a DispatchedFrame there stops the walk at
            // once. resumable itself is never taken as the scope; only its callers are tested for
            // ResumeScope.
            while (!(frame instanceof DispatchedFrame)) {
                frame = frame.callerFrame();
                if (frame == null) {
                    break;
                }
                if (frame instanceof ResumeScope) {
                    scope = (ResumeScope) frame;
                    break;
                }
            }
            if (scope != null) {
                scope.saveState(transformer, state);
            }
            return scope;
        }
        return scope;
    }

    /**
     * Returns the attribute's data only when it resolved to the expected integer type; otherwise,
     * including when it is unresolved, returns defaultValue.
     */
    public static int resolveIntAttr(Context context, int attr, int defaultValue) {
        TypedValue value = MathKt.resolveTypedValue(context, attr);
        return (value == null || value.type != TypedValue.TYPE_INT_DEC) ? defaultValue : value.data;
    }

    /**
     * Resolves a motion-easing theme attribute. An unresolved attribute gives defaultInterpolator.
     * cubic-bezier(x1,y1,x2,y2) becomes a PathInterpolator through those control points, and
     * path(...) becomes one that follows the parsed path data. Any other string is loaded as an
     * interpolator resource through the value's resourceId. A non-string value goes to
     * AppLog.illegalArgument.
     */
    public static TimeInterpolator resolveMotionEasing(Context context, int attr, TimeInterpolator defaultInterpolator) {
        TypedValue typedValue = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, typedValue, true)) {
            return defaultInterpolator;
        }
        if (typedValue.type != TypedValue.TYPE_STRING) {
            AppLog.illegalArgument("Motion easing theme attribute must be an @interpolator resource for ?attr/motionEasing*Interpolator attributes or a string for ?attr/motionEasing* attributes.");
            return null;
        }
        String value = String.valueOf(typedValue.string);
        if (!isFunctionCall(value, "cubic-bezier") && !isFunctionCall(value, "path")) {
            return AnimationUtils.loadInterpolator(context, typedValue.resourceId);
        }
        if (isFunctionCall(value, "cubic-bezier")) {
            // 13 is the length of "cubic-bezier(". For example, "cubic-bezier(0.4,0,0.2,1)" yields
            // "0.4,0,0.2,1", which splits into four points. All four, y values included, must lie
            // between 0 and 1 to pass parseControlPoint.
            String[] points = value.substring(13, value.length() - 1).split(",");
            if (points.length != 4) {
                throw new IllegalArgumentException("Motion easing theme attribute must have 4 control points if using bezier curve format; instead got: " + points.length);
            }
            return new PathInterpolator(parseControlPoint(points, 0), parseControlPoint(points, 1), parseControlPoint(points, 2), parseControlPoint(points, 3));
        }
        if (!isFunctionCall(value, "path")) {
            AppLog.illegalArgument("Invalid motion easing type: ".concat(value));
            return null;
        }
        // 5 is the length of "path(", so only the path data inside the parentheses is parsed.
        String pathData = value.substring(5, value.length() - 1);
        Path path = new Path();
        PathSegment[] segments = MathKt.parsePathData(pathData);
        try {
            PathSegment.applyAll(segments, path);
        } catch (RuntimeException e) {
            throw new RuntimeException("Error in parsing ".concat(pathData), e);
        }
        return new PathInterpolator(path);
    }

    /**
     * Merges two contexts. If neither holds a copyable element, the result is simply
     * left.plus(right). Otherwise left is folded onto EmptyContext with FoldOperation(2, 5);
     * right's elements are copied with COPY_ELEMENTS only when right has a copyable one, and is
     * used as is otherwise; the two results are then joined.
     */
    public static final Transformer combineContexts(Transformer left, Transformer right, boolean z) {
        Boolean bool = Boolean.FALSE;
        FoldOperation hasCopyable = FoldOperation.HAS_COPYABLE;
        boolean leftHasCopyable = (Boolean) left.fold(bool, hasCopyable);
        boolean rightHasCopyable = (Boolean) right.fold(bool, hasCopyable);
        if (!leftHasCopyable && !rightHasCopyable) {
            return left.plus(right);
        }
        FoldOperation foldOnto = new FoldOperation(2, 5);
        Transformer empty = EmptyContext.INSTANCE;
        Transformer folded = (Transformer) left.fold(empty, foldOnto);
        Transformer other = rightHasCopyable ? (Transformer) right.fold(empty, FoldOperation.COPY_ELEMENTS) : right;
        return folded.plus(other);
    }

    /**
     * Parses the IPv6 text in input from pos up to limit into 16 bytes, or returns null if it is
     * malformed. b is the next byte to fill. compressAt is the byte index just after the zero
     * group reserved by "::", or -1 if there was none. Each group is 1 to 4 hex digits, and a
     * dotted IPv4 tail may take the place of the last two groups.
     */
    public static final InetAddress parseIpv6(String input, int pos, int limit) {
        try {
            byte[] address = new byte[16];
            int b = 0;
            int compressAt = -1;
            int groupStart = -1;
            while (pos < limit) {
                // There is input left but all 16 bytes are filled, so there are too many groups.
                if (b == 16) {
                    return null;
                }
                int next = pos + 2;
                // "::" advances b past a zero group that is never written, and records compressAt
                // so the missing zeros can be inserted later. A second "::" is rejected. A "::" at
                // the very end stops parsing, leaving the zeros to the fix-up after the loop.
                if (next <= limit && StringMatchKt.regionMatches(input, "::", pos, false)) {
                    if (compressAt != -1) {
                        return null;
                    }
                    b += 2;
                    compressAt = b;
                    if (next == limit) {
                        break;
                    }
                    groupStart = next;
                } else {
                    // Every group after the first must follow a ':'. A '.' at that point means the
                    // group just read was really the first IPv4 octet, so its two bytes are
                    // overwritten.
                    if (b != 0) {
                        if (!StringMatchKt.regionMatches(input, ":", pos, false)) {
                            if (StringMatchKt.regionMatches(input, ".", pos, false)) {
                                // Embedded IPv4 suffix, decoded over the last group
                                int start = b - 2;
                                int offset = start;
                                int end;
                                // groupStart still points at the previous group, so its digits are
                                // re-read as decimal. Each octet needs 1 to 3 digits, no leading
                                // zero ("01" fails the value == 0 test), and a value of at most
                                // 255. Exactly four octets must fill bytes b-2 to b+1, which is
                                // what offset == b + 2 checks.
                                for (; groupStart < limit; groupStart = end) {
                                    if (offset == 16) {
                                        return null;
                                    }
                                    if (offset != start) {
                                        if (input.charAt(groupStart) != '.') {
                                            return null;
                                        }
                                        groupStart++;
                                    }
                                    int value = 0;
                                    for (end = groupStart; end < limit; end++) {
                                        char c = input.charAt(end);
                                        if (Assertions.compare(c, 48) < 0 || Assertions.compare(c, 57) > 0) {
                                            break;
                                        }
                                        if (value == 0 && groupStart != end) {
                                            return null;
                                        }
                                        value = value * 10 + c - 48;
                                        if (value > 255) {
                                            return null;
                                        }
                                    }
                                    if (end - groupStart == 0) {
                                        return null;
                                    }
                                    address[offset] = (byte) value;
                                    offset++;
                                }
                                if (offset == b + 2) {
                                    b += 2;
                                    break;
                                }
                            }
                            return null;
                        }
                        pos++;
                    }
                    groupStart = pos;
                }
                // Hex digits are read up to the first non-hex character. An empty group, or one
                // with more than 4 digits such as "12345", returns null.
                int group = 0;
                for (pos = groupStart; pos < limit; pos++) {
                    int digit = Streams.parseHexDigit(input.charAt(pos));
                    if (digit == -1) {
                        break;
                    }
                    group = (group << 4) + digit;
                }
                int groupLength = pos - groupStart;
                if (groupLength == 0 || groupLength > 4) {
                    return null;
                }
                int low = b + 1;
                address[b] = (byte) ((group >>> 8) & 255);
                b += 2;
                address[low] = (byte) (group & 255);
            }
            if (b != 16) {
                if (compressAt == -1) {
                    return null;
                }
                int count = b - compressAt;
                System.arraycopy(address, compressAt, address, 16 - count, count);
                Arrays.fill(address, compressAt, 16 - b + compressAt, (byte) 0);
            }
            return InetAddress.getByAddress(address);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static final void checkResult(Transformer transformer, Object state) {
        if (state != noThreadElements) {
            if (!(state instanceof SlotArrays)) {
                transformer.fold(null, FoldOperation.FIND_ONE).getClass();
                AppLog.unreachable();
                return;
            }
            Slot[] slots = ((SlotArrays) state).entries;
            int last = slots.length - 1;
            if (last >= 0) {
                throw null;
            }
        }
    }

    /**
     * Copies until read returns -1 and returns the total byte count. Neither stream is closed or
     * flushed.
     */
    public static final long copyStream(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[8192];
        long total = 0;
        for (int count = input.read(buffer); count >= 0; count = input.read(buffer)) {
            output.write(buffer, 0, count);
            total += count;
        }
        return total;
    }

    public static final byte[] readStreamBytes(InputStream inputStream) throws IOException {
        // available() only presizes the buffer, with at least 8192 bytes reserved. The actual
        // length comes from reading to the end.
        ByteArrayOutputStream output = new ByteArrayOutputStream(Math.max(8192, inputStream.available()));
        copyStream(inputStream, output);
        return output.toByteArray();
    }

    /**
     * Compares count bytes of bytes from offset with other from otherOffset; a count of 0 gives true.
     */
    public static final boolean bytesMatch(int offset, int otherOffset, int count, byte[] bytes, byte[] other) {
        for (int index = 0; index < count; index++) {
            if (bytes[index + offset] != other[index + otherOffset]) {
                return false;
            }
        }
        return true;
    }

    public static final ItemSequence lineSequence(BufferedReader bufferedReader) {
        return new OnceSequence(new ReaderLines(1, bufferedReader));
    }

    /**
     * Builds a 64-byte HMAC key block. A key longer than 64 bytes is first replaced by its 20-byte
     * SHA-1 digest, and a shorter one is zero-padded. Every byte is then XORed with pad.
     */
    public static byte[] hmacPad(int pad, byte[] key) throws NoSuchAlgorithmException {
        if (key.length > 64) {
            key = MessageDigest.getInstance("SHA-1").digest(key);
        }
        byte[] block = new byte[64];
        for (int index = 0; index < 64; index++) {
            block[index] = (byte) ((index < key.length ? key[index] : (byte) 0) ^ pad);
        }
        return block;
    }

    /**
     * Maps the entire content at uri read-only. A null descriptor or any IOException gives null.
     * Closing the stream and the descriptor afterwards is fine, because a MappedByteBuffer stays
     * valid after its channel is closed.
     */
    public static MappedByteBuffer mapReadOnly(Context context, Uri uri) {
        ContentResolver contentResolver = context.getContentResolver();
        try (ParcelFileDescriptor descriptor = contentResolver.openFileDescriptor(uri, "r", null)) {
            if (descriptor == null) {
                return null;
            }
            try (FileInputStream stream = new FileInputStream(descriptor.getFileDescriptor())) {
                FileChannel channel = stream.getChannel();
                long size = channel.size();
                return channel.map(FileChannel.MapMode.READ_ONLY, 0L, size);
            }
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Stores the package's lastUpdateTime. installProfile compares against it to skip a second
     * install for the same app update. Write failures are ignored.
     */
    public static void writeProfileTimestamp(PackageInfo info, File dir) {
        File file = new File(dir, "profileinstaller_profileWrittenFor_lastUpdateTime.dat");
        try (DataOutputStream stream = new DataOutputStream(new FileOutputStream(file))) {
            stream.writeLong(info.lastUpdateTime);
        } catch (IOException e) {
        }
    }

    /**
     * Installs the app's baseline profile. It checks the stamp file, reads dexopt/baseline.prof
     * (and on API 31 to 34 also dexopt/baseline.profm), transcodes the result to desiredVersion,
     * and copies it to curProfile. Outcomes are reported to listener as numeric result codes.
     * Every return except the two after AppLog.illegalState records the outcome with
     * ProfileMarker.write, and a successful write stamps lastUpdateTime.
     */
    public static void installProfile(Context context, Executor executor, InstallListener listener, boolean forceWrite) {
        Context applicationContext = context.getApplicationContext();
        String packageName = applicationContext.getPackageName();
        ApplicationInfo applicationInfo = applicationContext.getApplicationInfo();
        AssetManager assets = applicationContext.getAssets();
        String apkName = new File(applicationInfo.sourceDir).getName();
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        try {
            packageInfo = packageManager.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            listener.onResult(7, e);
            ProfileMarker.write(context, false);
            return;
        }
        File filesDir = context.getFilesDir();
        // Without forceWrite, a stamp equal to this install's lastUpdateTime means the profile was
        // already written: the listener gets code 2 and the method returns. A stamp that cannot be
        // read counts as not written.
        if (!forceWrite) {
            File stampFile = new File(filesDir, "profileinstaller_profileWrittenFor_lastUpdateTime.dat");
            boolean alreadyWritten = false;
            if (stampFile.exists()) {
                try (DataInputStream stream = new DataInputStream(new FileInputStream(stampFile))) {
                    alreadyWritten = stream.readLong() == packageInfo.lastUpdateTime;
                } catch (IOException e) {
                    alreadyWritten = false;
                }
                if (alreadyWritten) {
                    listener.onResult(2, null);
                }
            }
            if (alreadyWritten) {
                Log.d("ProfileInstaller", "Skipping profile installation for " + context.getPackageName());
                ProfileMarker.write(context, false);
                return;
            }
        }
        Log.d("ProfileInstaller", "Installing profile for " + context.getPackageName());
        byte[] profileMagic = Assertions.PROFILE_MAGIC;
        File curProfile = new File(new File("/data/misc/profiles/cur/0", packageName), "primary.prof");
        ProfileWriter writer = new ProfileWriter(assets, executor, listener, apkName, curProfile);
        byte[] desiredVersion = writer.desiredVersion;
        // Without a desiredVersion nothing can be transcoded, so the SDK level is reported with
        // code 3 and the method stops.
        if (desiredVersion == null) {
            writer.report(3, Build.VERSION.SDK_INT);
            ProfileMarker.write(context, false);
            return;
        }
        // The target must already exist and be writable, or be creatable, before any asset is
        // read. Otherwise code 4 is reported.
        if (curProfile.exists()) {
            if (!curProfile.canWrite()) {
                writer.report(4, null);
                ProfileMarker.write(context, false);
                return;
            }
        } else {
            try {
                curProfile.createNewFile();
            } catch (IOException e) {
                writer.report(4, null);
                ProfileMarker.write(context, false);
                return;
            }
        }
        // Set only after the target is confirmed writable. The deviceSupportsAot checks further
        // down rely on it.
        writer.deviceSupportsAot = true;
        FileInputStream stream;
        try {
            stream = writer.openAsset(assets, "dexopt/baseline.prof");
        } catch (FileNotFoundException e) {
            listener.onResult(6, e);
            stream = null;
        } catch (IOException e) {
            listener.onResult(7, e);
            stream = null;
        }
        if (stream != null) {
            DexEntry[] profile;
            try {
                // The first 4 bytes must equal PROFILE_MAGIC, and the next 4 are the version
                // passed to readProfile. A bad magic is reported with code 8 and leaves no
                // profile.
                if (!Arrays.equals(profileMagic, MathKt.readBytes(stream, 4))) {
                    throw new IllegalStateException("Invalid magic");
                }
                profile = Assertions.readProfile(stream, MathKt.readBytes(stream, 4), writer.apkName);
            } catch (IOException e) {
                listener.onResult(7, e);
                profile = null;
            } catch (IllegalStateException e) {
                listener.onResult(8, e);
                profile = null;
            } finally {
                // The asset stream is closed whether or not parsing succeeded, and a close failure
                // is reported with code 7.
                try {
                    stream.close();
                } catch (IOException e) {
                    listener.onResult(7, e);
                }
            }
            writer.profile = profile;
        }
        DexEntry[] baseProfile = writer.profile;
        if (baseProfile != null) {
            int sdk = Build.VERSION.SDK_INT;
            // Profile metadata is only read on API 31 to 34
            if (sdk >= 31 && sdk <= 34) {
                ProfileWriter withMetadata;
                try (FileInputStream metaStream = writer.openAsset(assets, "dexopt/baseline.profm")) {
                    if (metaStream != null) {
                        if (!Arrays.equals(Assertions.METADATA_MAGIC, MathKt.readBytes(metaStream, 4))) {
                            throw new IllegalStateException("Invalid magic");
                        }
                        // Metadata is merged onto baseProfile for desiredVersion. An IOException
                        // keeps the base profile, while an IllegalStateException, including a bad
                        // magic, clears writer.profile so nothing is written.
                        writer.profile = Assertions.readMetadata(metaStream, MathKt.readBytes(metaStream, 4), desiredVersion, baseProfile);
                        withMetadata = writer;
                    } else {
                        withMetadata = null;
                    }
                } catch (FileNotFoundException e) {
                    listener.onResult(9, e);
                    withMetadata = null;
                } catch (IOException e) {
                    listener.onResult(7, e);
                    withMetadata = null;
                } catch (IllegalStateException e) {
                    writer.profile = null;
                    listener.onResult(8, e);
                    withMetadata = null;
                }
                if (withMetadata != null) {
                    writer = withMetadata;
                }
            }
        }
        InstallListener writerListener = writer.listener;
        DexEntry[] currentProfile = writer.profile;
        byte[] version = writer.desiredVersion;
        // The transcoded bytes are the magic, then the version, then the profile. If writeProfile
        // returns false, code 5 is reported and there is no output. writer.profile is cleared
        // afterwards in every case, so transcodedProfile is the only input to the write step.
        if (currentProfile != null && version != null) {
            if (!writer.deviceSupportsAot) {
                AppLog.illegalState("This device doesn't support aot. Did you call deviceSupportsAotProfile()?");
                return;
            }
            try (ByteArrayOutputStream out = new ByteArrayOutputStream()) {
                out.write(profileMagic);
                out.write(version);
                if (!Assertions.writeProfile(out, version, currentProfile)) {
                    writerListener.onResult(5, null);
                    writer.profile = null;
                } else {
                    writer.transcodedProfile = out.toByteArray();
                }
            } catch (IOException e) {
                writerListener.onResult(7, e);
            } catch (IllegalStateException e) {
                writerListener.onResult(8, e);
            }
            writer.profile = null;
        }
        byte[] transcoded = writer.transcodedProfile;
        boolean written;
        if (transcoded == null) {
            written = false;
        } else {
            if (!writer.deviceSupportsAot) {
                AppLog.illegalState("This device doesn't support aot. Did you call deviceSupportsAotProfile()?");
                return;
            }
            // Copies in 512-byte chunks to curProfile and reports code 1 on success. The finally
            // block releases both buffers whatever the outcome.
            try (InputStream in = new ByteArrayInputStream(transcoded);
                 OutputStream out = new FileOutputStream(writer.curProfile)) {
                byte[] buffer = new byte[512];
                while (true) {
                    int read = in.read(buffer);
                    if (read <= 0) {
                        break;
                    }
                    out.write(buffer, 0, read);
                }
                writer.report(1, null);
                written = true;
            } catch (FileNotFoundException e) {
                writer.report(6, e);
                written = false;
            } catch (IOException e) {
                writer.report(7, e);
                written = false;
            } finally {
                writer.transcodedProfile = null;
                writer.profile = null;
            }
        }
        // Only a completed write updates the stamp, so a failed install is attempted again on the
        // next call.
        if (written) {
            writeProfileTimestamp(packageInfo, filesDir);
        }
        // The marker is true only when the write succeeded and forceWrite was set.
        ProfileMarker.write(context, written && forceWrite);
    }

    /**
     * Lays items out as a vertical stack of rows of three. On screens under 480 dp tall (compact),
     * each icon sits beside a weighted label; otherwise the icon sits above a centered label. Each
     * button's background is a ripple over a rounded outline with a translucent fill when focused,
     * and the mask matches the outline's radius. Clicks go to a ShortcutClickListener built from
     * onClick and the item.
     */
    public static LinearLayout buildShortcutGrid(SDLActivity activity, AbstractList items, Callback onClick) {
        float density = activity.getResources().getDisplayMetrics().density;
        int spacing = (int) (8.0F * density);
        boolean compact = activity.getResources().getConfiguration().screenHeightDp < 480;
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        int sidePadding = (int) (20.0F * density);
        layout.setPadding(sidePadding, spacing, sidePadding, 0);
        ArrayList rows;
        if (items instanceof RandomAccess) {
            int size = items.size();
            // The capacity is size divided by 3, rounded up. Seven items give 2 + 1 = 3 rows:
            // [0..2], [3..5] and [6].
            rows = new ArrayList(size / 3 + (size % 3 == 0 ? 0 : 1));
            // The start >= 0 test stops the loop if start += 3 overflows for a size near
            // Integer.MAX_VALUE.
            for (int start = 0; start >= 0 && start < size; start += 3) {
                int count = size - start;
                if (3 <= count) {
                    count = 3;
                }
                ArrayList row = new ArrayList(count);
                for (int j = 0; j < count; j++) {
                    row.add(items.get(j + start));
                }
                rows.add(row);
            }
        } else {
            rows = new ArrayList();
            Iterator iterator = items.iterator();
            Iterator chunks;
            // A list that is not RandomAccess is chunked lazily through ChunkStep. An empty one
            // produces no rows, so the layout holds only its padding.
            if (!iterator.hasNext()) {
                chunks = EmptyList.INSTANCE.iterator();
            } else {
                YieldIterator yieldIterator = new YieldIterator();
                ChunkStep step = new ChunkStep(iterator, yieldIterator);
                step.completion = yieldIterator;
                yieldIterator.nextStep = step;
                chunks = yieldIterator;
            }
            while (chunks.hasNext()) {
                rows.add((List) chunks.next());
            }
        }
        int rowCount = rows.size();
        for (int r = 0; r < rowCount; r++) {
            List row = (List) rows.get(r);
            LinearLayout rowLayout = new LinearLayout(activity);
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            rowParams.bottomMargin = spacing;
            rowLayout.setLayoutParams(rowParams);
            for (int column = 0; column < 3; column++) {
                MenuAction item = (MenuAction) CollectionOpsKt.getOrNull(row, column);
                View cell;
                if (item != null) {
                    float itemDensity = activity.getResources().getDisplayMetrics().density;
                    // The tint comes from the theme's colorPrimary, with a color resource as
                    // fallback. The same color drives the icon, label, outline, focus fill and
                    // ripple.
                    int color = LazyUtils.resolveColor(activity, R.attr.colorPrimary, activity.getColor(R.color.xemu_green));
                    ImageView icon = new ImageView(activity);
                    icon.setImageResource(item.iconRes);
                    icon.setImageTintList(ColorStateList.valueOf(color));
                    TextView label = new ShortcutLabel(activity);
                    String text = item.label;
                    label.setText(text);
                    label.setTextColor(color);
                    label.setTextSize(TypedValue.COMPLEX_UNIT_SP, compact ? 14.0F : 13.0F);
                    label.setMaxLines(2);
                    label.setGravity(compact ? Gravity.START | Gravity.CENTER_VERTICAL : Gravity.CENTER);
                    int iconSize = (int) ((compact ? 22 : 26) * itemDensity);
                    LinearLayout button = new LinearLayout(activity);
                    button.setOrientation(compact ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
                    button.setGravity(compact ? Gravity.START | Gravity.CENTER_VERTICAL : Gravity.CENTER);
                    button.setMinimumHeight((int) (48.0F * itemDensity));
                    int horizontalPadding = (int) ((compact ? 12 : 8) * itemDensity);
                    int verticalPadding = (int) ((compact ? 8 : 10) * itemDensity);
                    button.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
                    StateListDrawable states = new StateListDrawable();
                    int[] focusedState = {android.R.attr.state_focused};
                    int focusedFill = ColorMath.withAlpha(color, 64);
                    GradientDrawable focused = new GradientDrawable();
                    float radius = 18.0F * itemDensity;
                    focused.setCornerRadius(radius);
                    int stroke = (int) (2.0F * itemDensity);
                    focused.setStroke(stroke, color);
                    focused.setColor(focusedFill);
                    states.addState(focusedState, focused);
                    int[] defaultState = new int[0];
                    GradientDrawable normal = new GradientDrawable();
                    normal.setCornerRadius(radius);
                    normal.setStroke(stroke, color);
                    normal.setColor(Color.TRANSPARENT);
                    states.addState(defaultState, normal);
                    GradientDrawable mask = new GradientDrawable();
                    mask.setCornerRadius(radius);
                    mask.setColor(Color.WHITE);
                    button.setBackground(new RippleDrawable(ColorStateList.valueOf(ColorMath.withAlpha(color, 85)), states, mask));
                    button.setClickable(true);
                    button.setFocusable(true);
                    button.setContentDescription(text);
                    button.addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));
                    // In compact mode the label gets width 0 and weight 1, so it fills the space
                    // after the icon. Otherwise it wraps its text under the icon, with a small top
                    // margin.
                    LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(compact ? 0 : LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, compact ? 1.0F : 0.0F);
                    if (compact) {
                        labelParams.setMarginStart((int) (10.0F * itemDensity));
                    } else {
                        labelParams.topMargin = (int) (4.0F * itemDensity);
                    }
                    button.addView(label, labelParams);
                    button.setOnClickListener(new ShortcutClickListener(onClick, 1, item));
                    cell = button;
                } else {
                    // A missing item in a short last row becomes an empty Space, so the remaining
                    // buttons keep the same width as in full rows.
                    cell = new Space(activity);
                }
                // Width 0 with weight 1 splits each row into three equal cells. Only the first two
                // columns get an end margin, so no spacing trails the last column.
                LinearLayout.LayoutParams cellParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F);
                if (column < 2) {
                    cellParams.setMarginEnd(spacing);
                }
                rowLayout.addView(cell, cellParams);
            }
            layout.addView(rowLayout);
        }
        return layout;
    }

    /**
     * Lists the mods in the asset folder that matches name ignoring case, sorted by folder name. A
     * mod without a readable mod.txt is left out.
     */
    public static List listMods(HakuxCoreActivity hakuxCoreActivity, String name) {
        try {
            String folder = findModFolder(hakuxCoreActivity, name);
            if (folder == null) {
                return EmptyList.INSTANCE;
            }
            AssetManager assets = hakuxCoreActivity.getAssets();
            String[] names = assets.list("mods/".concat(folder));
            if (names == null) {
                names = new String[0];
            }
            if (names.length != 0) {
                // Sorts by String natural order, so "Mod10" comes before "Mod2".
                names = Arrays.copyOf(names, names.length);
                if (names.length > 1) {
                    Arrays.sort(names);
                }
            }
            List<String> sortedNames = Arrays.asList(names);
            ArrayList mods = new ArrayList();
            for (String modId : sortedNames) {
                String path = "mods/" + folder + "/" + modId + "/mod.txt";
                Object read;
                // Any failure to open or read mod.txt becomes a ResultFailure. That becomes null
                // below, and the mod is skipped.
                try (InputStream input = assets.open(path)) {
                    read = new String(readStreamBytes(input), Charsets.UTF_8);
                } catch (Throwable error) {
                    read = new ResultFailure(error);
                }
                if (read instanceof ResultFailure) {
                    read = null;
                }
                String text = (String) read;
                if (text == null) {
                    continue;
                }
                LinkedHashMap headers = new LinkedHashMap();
                ArrayList sections = new ArrayList();
                // Lines before the first [section] header are read as "key: value" headers. After
                // a header, every non-blank line that does not start with '#' is kept, trimmed, as
                // a (section, line) pair. For "name: Fast", "[Patch]", "refresh: 3", headers are
                // {name=Fast}, sections hold (Patch, "refresh: 3"), and refresh stays 0.
                String section = null;
                lines:
                for (String line : (List<String>) StringUtils.lines(text)) {
                    String trimmed = StringUtils.trim(line).toString();
                    if (trimmed.length() == 0 || StringMatchKt.startsWith(trimmed, "#", false)) {
                        continue;
                    }
                    if (StringMatchKt.startsWith(trimmed, "[", false) && StringMatchKt.endsWith(trimmed, "]", false)) {
                        section = StringUtils.trim(trimmed.substring(1, trimmed.length() - 1)).toString();
                        continue;
                    }
                    if (section != null) {
                        sections.add(new Pair(section, trimmed));
                        continue;
                    }
                    int colon = StringUtils.indexOf(trimmed, ':', 0, 6);
                    // colon > 0 needs text before the ':', so a line starting with ':' is ignored.
                    if (colon > 0) {
                        // Keys are lower-cased with Locale.ROOT. A key with any non-letter, such
                        // as "max-fps" or "my key", skips the whole line. A repeated key keeps the
                        // later value.
                        String key = StringUtils.trim(trimmed.substring(0, colon)).toString().toLowerCase(Locale.ROOT);
                        for (int k = 0; k < key.length(); k++) {
                            if (!Character.isLetter(key.charAt(k))) {
                                continue lines;
                            }
                        }
                        headers.put(key, StringUtils.trim(trimmed.substring(colon + 1)).toString());
                    }
                }
                // The title is the name header when it is present and non-empty; otherwise it is
                // the folder name modId.
                String title = null;
                String nameHeader = (String) headers.get("name");
                if (nameHeader != null) {
                    if (nameHeader.length() > 0) {
                        title = nameHeader;
                    }
                    if (title == null) {
                        title = modId;
                    }
                } else {
                    title = modId;
                }
                String summary = (String) headers.get("description");
                if (summary == null) {
                    summary = "";
                }
                String refreshText = (String) headers.get("refresh");
                Integer refreshValue;
                // A missing or non-integer refresh header gives 0.
                int refresh = (refreshText == null || (refreshValue = NumberParsing.toIntOrNull(refreshText)) == null) ? 0 : refreshValue.intValue();
                mods.add(new ModEntry(modId, title, summary, sections, refresh));
            }
            return mods;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Rethrows thrown as is, checked or not. The unchecked cast to T lets the compiler accept the
     * throw, and erasure means no cast happens at runtime. Callers write "throw sneakyThrow(x)"
     * only so the compiler sees that branch end; the method never returns.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
