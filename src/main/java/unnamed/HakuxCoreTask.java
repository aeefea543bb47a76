/*
 * Runs one action of the game screen, chosen by the code given at construction. Codes that open a
 * dialog first call beginBusy and pass the returned handle on to the dialog's dismiss listener or
 * resume callback. Codes that only act on the activity return Unit. The others build and return an
 * object: preferences, parsed media, controller settings, a boot folder, a settings provider or a
 * hotkey combo handler.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.Gravity;
import android.view.InputDevice;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;

import com.velvanor.x1box.R;
import com.velvanor.x1box.hakux.HakuxCoreActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class HakuxCoreTask implements Task {

    public final int action;
    public final HakuxCoreActivity activity;

    public HakuxCoreTask(HakuxCoreActivity activity, int i) {

        this.action = i;
        this.activity = activity;

    }

    @Override
    public final Object invoke() {

        int action = this.action;
        Unit unit = Unit.INSTANCE;

        HakuxCoreActivity activity = this.activity;

        switch (action) {

            // Same provider as the default branch, shown with false instead of true.
            case 0: {


                ((SettingsProvider)activity.saveStatesLazy.getValue()).show(false);
                return unit;
            }

            case 1: {


                activity.showCheatsDialog();
                return unit;
            }

            case 2: {

                GamepadMapper gamepadMapper = activity.gamepadMapper;

                // Without a gamepad mapper no dialog opens and Unit is returned.
                if (gamepadMapper != null) {

                    StateTask overlayHandle = activity.beginBusy();

                    // Players 0 to 3; the end value is excluded.
                    IntRange players = RangeUtils.until(0, 4);

                    int capacity = CollectionUtils.collectionSizeOrDefault(players);
                    ArrayList devicesByPlayer = new ArrayList(capacity);

                    Iterator it = players.iterator();

                    while (true) {

                        // The loop reads the iterator's hasMore flag, so it must be an
                        // IntRangeIterator.
                        IntRangeIterator rangeIterator = (IntRangeIterator)it;

                        if (!rangeIterator.hasMore) {
                            break;
                        }

                        // Collects the device ids mapped to this player, sorts them and keeps only
                        // ids for which InputDevice.getDevice returns a device. For example,
                        // devicePlayers {7: 0, 3: 0, 9: 2} gives player 0 the devices for ids 3
                        // then 7, and player 1 an empty list.
                        int nextInt = rangeIterator.nextInt();
                        HashMap hashMap = gamepadMapper.devicePlayers;

                        LinkedHashMap linkedHashMap = new LinkedHashMap();

                        Iterator entryIterator = hashMap.entrySet().iterator();

                        while (entryIterator.hasNext()) {

                            Map.Entry entry = (Map.Entry)entryIterator.next();

                            if (((Number)entry.getValue()).intValue() == nextInt) {
                                linkedHashMap.put(entry.getKey(), entry.getValue());
                            }
                        }

                        Set keySet = linkedHashMap.keySet();

                        Iterable deviceIds = CollectionOpsKt.sorted(keySet);

                        ArrayList devices = new ArrayList();

                        Iterator idIterator = deviceIds.iterator();

                        while (idIterator.hasNext()) {

                            Number number = (Number)idIterator.next();
                            InputDevice device = InputDevice.getDevice(number.intValue());

                            if (device != null) {
                                devices.add(device);
                            }
                        }

                        devicesByPlayer.add(devices);
                    }

                    int lineCapacity = CollectionUtils.collectionSizeOrDefault(devicesByPlayer);
                    ArrayList lines = new ArrayList(lineCapacity);

                    Iterator playerIterator = devicesByPlayer.iterator();

                    int index = 0;

                    while (playerIterator.hasNext()) {

                        Object next = playerIterator.next();
                        int nextIndex = index + 1;

                        // index goes negative only after int overflow, which throws instead of
                        // continuing.
                        if (index < 0) {
                            ListBuilderKt.throwIndexOverflow();
                            throw null;
                        }

                        List list = (List)next;

                        // A player with devices lists them separated by commas; an empty first
                        // slot gets the touch label, and any other empty slot gets the free label.
                        // Lines number players from 1, so player 0 above is shown as player 1.
                        String label;

                        if (!list.isEmpty()) {
                            label = CollectionOpsKt.joinToString(list, ", ", null, null, new MappingFunction(13), 30);
                        } else if (index == 0) {

                            label = activity.getString(R.string.hakux_controllers_touch);
                            label.getClass();

                        } else {

                            label = activity.getString(R.string.hakux_controllers_free);
                            label.getClass();

                        }

                        int playerFormat = R.string.hakux_controllers_player;

                        lines.add(activity.getString(playerFormat, Integer.valueOf(nextIndex), label));
                        index = nextIndex;

                    }

                    DialogBuilder dialogBuilder = new DialogBuilder(activity, R.style.ThemeOverlay_Xemu_RoundedDialog);

                    dialogBuilder.setTitle(R.string.hakux_controllers);

                    String deviceLines = CollectionOpsKt.joinToString(lines, "\n", null, null, null, 62);
                    String hint = activity.getString(R.string.hakux_controllers_hint);

                    DialogParams params = dialogBuilder.params;
                    // The message is each player line on its own row, then a blank line, then the
                    // hint.
                    params.message = deviceLines + "\n\n" + hint;

                    dialogBuilder.setPositiveButton(R.string.hakux_cheats_close, null);
                    // The neutral button's listener is given the mapper and the activity.
                    dialogBuilder.setNeutralButton(R.string.hakux_controllers_reset, new DialogClickListener(gamepadMapper, 4, activity));
                    // The dismiss listener receives the busy handle taken above.
                    params.onDismissListener = new DismissListener(activity, overlayHandle, 0);

                    dialogBuilder.show();
                }

                return unit;
            }

            case 3: {


                // Opens the remap dialog with the default hotkey items; chosen bindings go to the
                // combo handler's setBindings, and resumeHandle carries the busy handle.
                StateTask overlayHandle = activity.beginBusy();

                ActivityAction activityAction = new ActivityAction(activity, 1);
                GamepadComboHandler value = (GamepadComboHandler) activity.comboHandlerLazy.getValue();

                BoundMethodReference bindingsRef = new BoundMethodReference(1, value, GamepadComboHandler.class, "setBindings", "setBindings(Ljava/util/Map;)V", 0, 0, 7);

                StateTask resumeHandle = new StateTask(activity, overlayHandle);
                AppUtils.showRemapDialog(activity, HotkeyItem.DEFAULTS, activityAction, bindingsRef, resumeHandle);

                return unit;
            }

            case 4:

                HakuxCoreActivity.showTouchLayoutEditor(activity);
                return unit;

            case 5: {

                HakuxCoreActivity coreActivity = this.activity;

                String cheatId = coreActivity.cheatId;
                List cheatList = coreActivity.cheatList;

                // Shows a checkable mod list only when a cheat id is set and the cheat list is not
                // empty; otherwise it shows a short toast.
                if (cheatId != null && !cheatList.isEmpty()) {
                    ModSettings modSettings = new ModSettings(cheatId, coreActivity);

                    StateTask overlayHandle = coreActivity.beginBusy();

                    Set enabled = modSettings.enabledIds();
                    CapturedState capturedState = new CapturedState();

                    // Sizes are density-independent: at density 2.0, 24 becomes 48 pixels and 8
                    // becomes 16.
                    float density = coreActivity.getResources().getDisplayMetrics().density;
                    int sidePadding = (int) (24.0f * density);
                    LinearLayout linearLayout = new LinearLayout(coreActivity);
                    linearLayout.setOrientation(LinearLayout.VERTICAL);

                    TextView textView = new TextView(coreActivity);
                    textView.setText(R.string.hakux_mods_hint);
                    int verticalPadding = (int) (8.0f * density);
                    textView.setPadding(sidePadding, verticalPadding, sidePadding, verticalPadding);
                    linearLayout.addView(textView);

                    Callback[] comparators = new Callback[2];
                    comparators[0] = new MappingFunction(11);
                    comparators[1] = new MappingFunction(12);

                    // Sorted with a comparator built from two selectors; labels, checked and the
                    // toggle callback all follow this order, so position i refers to the same
                    // entry in each.
                    List sorted = CollectionOpsKt.sortedWith(cheatList, new SelectorComparator(comparators));
                    int capacity = CollectionUtils.collectionSizeOrDefault(sorted);

                    ArrayList labels = new ArrayList(capacity);
                    Iterator it = sorted.iterator();

                    while (it.hasNext()) {

                        ModEntry entry = (ModEntry)it.next();

                        String title = entry.title;
                        String summary = entry.summary;
                        labels.add(new Pair(title, summary));
                    }

                    int size = sorted.size();

                    boolean[] checked = new boolean[size];

                    int index = 0;

                    while (index < size) {
                        // An entry starts checked when its id is in the enabled set read before
                        // the dialog opened.
                        checked[index] = enabled.contains(((ModEntry)sorted.get(index)).id);
                        index++;
                    }

                    ActivityCallback toggleCallback = new ActivityCallback(modSettings, 1, sorted);

                    // Height 0 with weight 1 lets the list fill the space under the hint.
                    linearLayout.addView(coreActivity.buildCheatList(labels, checked, null, toggleCallback),
                            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));

                    DialogBuilder dialogBuilder = new DialogBuilder(coreActivity, R.style.ThemeOverlay_Xemu_RoundedDialog);
                    dialogBuilder.setTitle(R.string.hakux_mods);
                    DialogParams params = dialogBuilder.params;
                    params.customView = linearLayout;
                    // The restart button and the dismiss listener share capturedState; the
                    // listener also gets the enabled set read at the start and the busy handle.
                    dialogBuilder.setPositiveButton(R.string.hakux_mods_restart, new ButtonAction(1, capturedState));
                    dialogBuilder.setNegativeButton(R.string.hakux_cheats_close, null);
                    params.onDismissListener = new ModsDismissListener(modSettings, enabled, capturedState, coreActivity, overlayHandle);

                    dialogBuilder.show();

                } else {

                    Toast.makeText(coreActivity, R.string.hakux_mods_none, Toast.LENGTH_SHORT).show();

                }

                return unit;
            }

            case 6: {


                return activity.getSharedPreferences("x1box_prefs", Context.MODE_PRIVATE);
            }

            // Returns parsed media for gameUri, or null when there is no URI or parsing throws;
            // the throw becomes a ResultFailure and is dropped.
            case 7: {

                Uri uri = activity.gameUri;
                Object media = null;

                if (uri != null) {

                    Object result;

                    try {

                        result = XboxMediaParser.parse(activity, uri, new ParseOptions(false));

                    } catch (Throwable error) {
                        result = new ResultFailure(error);
                    }

                    if (!(result instanceof ResultFailure)) {
                        media = result;
                    }

                }

                return media;
            }

            case 8: {


                return new ControllerSettings(activity);
            }

            // Returns the boot file's parent folder under the app's files directory, or null
            // unless both extras are present and the boot path starts with the partition prefix.
            case 9: {


                Intent intent = activity.getIntent();
                String stringExtra = intent.getStringExtra("bootXbe");

                Intent romsIntent = activity.getIntent();

                String romsExtra = romsIntent.getStringExtra("chihiroRoms");
                Object parentDir = null;

                if (romsExtra != null && stringExtra != null && StringMatchKt.startsWith(stringExtra, "\\Device\\Harddisk0\\Partition1\\", true)) {

                    File filesDir = activity.getFilesDir();

                    // 29 is the length of the prefix checked above, so only the path below it is
                    // kept; the prefix followed by Games\A\main gives Games/A/main, whose parent
                    // is Games/A under the mapped partition.
                    String substring = stringExtra.substring(29);

                    String replace = substring.replace('\\', '/');
                    replace.getClass();

                    String relativePath = "hakux/hdd/Partition1/".concat(replace);
                    parentDir = new File(filesDir, relativePath).getParentFile();

                }

                return (File)parentDir;
            }

            case 10: {


                LazyValue lazy = activity.chihiroFolderLazy;
                File file = (File)lazy.getValue();

                String source = null;

                // The source falls back in order: the lazily resolved folder as a prefixed
                // absolute path, then the game URI, then the dvdUri extra, then an empty string.
                if (file != null) {

                    source = "chihiro:" + file.getAbsolutePath();

                } else {

                    Uri gameUri = activity.gameUri;

                    if (gameUri != null) {
                        source = gameUri.toString();
                    }

                    if (source == null) {

                        String dvdUri = activity.getIntent().getStringExtra("dvdUri");
                        source = dvdUri;

                        if (dvdUri == null) {
                            source = "";
                        }
                    }
                }

                File romFile = (File)lazy.getValue();
                String s = null;

                // The title is the folder name up to its last dot, so arcade.set gives arcade and
                // a name without a dot stays whole; with no folder, the activity's game title is
                // used.
                String name = romFile != null ? romFile.getName() : null;

                if (name != null) {

                    String baseName = StringUtils.substringBeforeLast(name, '.', name);
                    s = baseName;

                } else {

                    String gameTitle = activity.getGameTitle();
                    s = gameTitle;

                }

                // These bound references let the provider call back into the activity's menu,
                // frame capture and restart methods.
                BoundMethodReference menuRef = new BoundMethodReference(1, activity, HakuxCoreActivity.class, "showMenuDialog", "showMenuDialog(Landroidx/appcompat/app/AlertDialog$Builder;)Landroidx/appcompat/app/AlertDialog;", 0, 0, 2);
                BoundMethodReference captureRef = new BoundMethodReference(1, activity, HakuxCoreActivity.class, "captureFrame", "captureFrame(Lkotlin/jvm/functions/Function1;)V", 0, 0, 3);
                BoundMethodReference restartRef = new BoundMethodReference(1, activity, HakuxCoreActivity.class, "restartInto", "restartInto(Ljava/lang/String;)V", 0, 0, 4);

                return new SettingsProvider(activity, source, s, menuRef, captureRef, restartRef);
            }

            case 11: {


                // The handler starts with the saved hotkeys and is given runHotkey as its
                // callback.
                LinkedHashMap hotkeys = LazyUtils.loadHotkeys(activity);
                BoundMethodReference hotkeyRef = new BoundMethodReference(1, activity, HakuxCoreActivity.class, "runHotkey", "runHotkey(Lcom/velvanor/x1box/ControllerHotkeys$Action;)V", 0, 0, 1);

                return new GamepadComboHandler(hotkeys, hotkeyRef);
            }

            case 12: {


                activity.showInGameMenu();
                return unit;
            }

            case 13: {


                activity.exitToLibrary();
                return unit;
            }

            case 14: {


                // The task is finished first, then the process ends itself.
                activity.finishAndRemoveTask();
                android.os.Process.killProcess(android.os.Process.myPid());
                return unit;
            }

            case 15: {


                activity.hideTouchLayout();
                return unit;
            }

            case 16: {

                HakuxCoreActivity coreActivity = this.activity;

                CheatStore cheatStore = coreActivity.cheatStore;

                // The add-cheat form opens only when a cheat store exists; otherwise nothing
                // happens.
                if (cheatStore != null) {

                    StateTask overlayHandle = coreActivity.beginBusy();

                    float density = coreActivity.getResources().getDisplayMetrics().density;
                    int sidePadding = (int) (24.0f * density);

                    EditText nameField = new EditText(coreActivity);
                    nameField.setHint(R.string.hakux_cheat_name);
                    nameField.setSingleLine(true);

                    EditText codeField = new EditText(coreActivity);
                    codeField.setHint(R.string.hakux_cheat_code);
                    codeField.setTypeface(Typeface.MONOSPACE);
                    codeField.setMinLines(4);
                    // Code starts at the top left.
                    codeField.setGravity(Gravity.TOP | Gravity.START);
                    codeField.setInputType(655361);

                    CheckBoxView onceBox = new CheckBoxView(coreActivity, null);
                    onceBox.setText(R.string.hakux_cheat_once);

                    LinearLayout layout = new LinearLayout(coreActivity);
                    layout.setOrientation(LinearLayout.VERTICAL);

                    int topPadding = (int) (8.0f * density);
                    layout.setPadding(sidePadding, topPadding, sidePadding, 0);
                    layout.addView(nameField);
                    layout.addView(codeField);
                    layout.addView(onceBox);

                    // The form is wrapped in a NestedScrollView so it can scroll when it is taller
                    // than the dialog.
                    NestedScrollView nestedScrollView = new NestedScrollView(coreActivity);
                    nestedScrollView.addView(layout);

                    DialogBuilder dialogBuilder = new DialogBuilder(coreActivity, R.style.ThemeOverlay_Xemu_RoundedDialog);

                    dialogBuilder.setTitle(R.string.hakux_cheat_add_title);
                    DialogParams params = dialogBuilder.params;

                    params.customView = nestedScrollView;

                    dialogBuilder.setPositiveButton(R.string.hakux_cheats_add, null);
                    dialogBuilder.setNegativeButton(android.R.string.cancel, null);
                    params.onDismissListener = new DismissListener(coreActivity, overlayHandle, 1);

                    AlertDialogCompat dialog = dialogBuilder.show();
                    // The listener is set on the shown dialog's positive button, replacing the
                    // null one given to the builder; it receives both fields, the check box, the
                    // store and the dialog.
                    dialog.controller.positiveButton.setOnClickListener(new DialogButtonAction(nameField, codeField, coreActivity, cheatStore, onceBox, dialog, 1));

                }

                return unit;
            }

            case 17: {


                // Asks for a document of either listed MIME type; if the picker fails to start,
                // the error is caught and shown as a long toast, and Unit is returned either way.
                Intent putExtra = new Intent("android.intent.action.OPEN_DOCUMENT").addCategory("android.intent.category.OPENABLE").setType("*/*").putExtra("android.intent.extra.MIME_TYPES", new String[] {"text/plain", "application/octet-stream"});
                putExtra.getClass();

                Object result;

                try {

                    activity.startActivityForResult(putExtra, 18499);
                    result = unit;

                } catch (Throwable error) {

                    result = new ResultFailure(error);

                }

                if (ResultUtils.exceptionOrNull(result) != null) {
                    Toast.makeText(activity, R.string.hakux_cheats_import_failed, Toast.LENGTH_LONG).show();
                }

                return unit;
            }

            case 18:

                // Flips the current fast-forward state.
                activity.setFastForward(!activity.fastForward);
                return unit;

            // Unknown codes, including negative ones, show the save-state provider with true.
            default: {


                ((SettingsProvider)activity.saveStatesLazy.getValue()).show(true);
                return unit;
            }
        }
    }
}
