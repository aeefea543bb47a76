/*
 * Implements a callback whose behaviour is fixed at construction by kind, with invoke switching on
 * it to run one small conversion or check. The branches cover numeric range and membership tests,
 * labels and text serialisation for hotkey bindings and control layouts, string trimming,
 * filtering and newline appending, hexadecimal formatting of bytes and longs, a numeric sort key
 * for mod entries, sending a pad mask to native code, reading rumble, and file and disc image
 * checks. Kind 3 builds a kind 4 instance internally to format each button.
 */
package unnamed;

import android.util.Log;
import android.view.InputDevice;

import com.velvanor.x1box.hakux.HakuxCoreActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class MappingFunction implements Callback {
    /**
     * Selects the branch of invoke; kinds 0 to 27 have their own branch and any other value falls
     * to the default file check.
     */
    public final int kind;

    public MappingFunction(int kind) {
        this.kind = kind;
    }

    @Override // unnamed.Callback
    public final Object invoke(Object obj) {
        // Returned by branches that run only for their side effect.
        Unit unit = Unit.INSTANCE;
        boolean found = false;
        switch (this.kind) {
            case 0: {
                long value = (Long) obj;
                // Accepts 1 through 4194304 inclusive; 0 and 4194305 both give false.
                return Boolean.valueOf(value >= 1 && value < 4194305);
            }
            case 1: {
                ((Long) obj).longValue();
                // The longValue call only forces the cast; membership is tested on the boxed value
                // as given.
                return Boolean.valueOf(AllowedValues.values.contains(obj));
            }
            case 2: {
                ((GamepadButton) obj).getClass();
                return ((GamepadButton) obj).label;
            }
            case 3: {
                Map.Entry entry = (Map.Entry) obj;
                entry.getClass();
                // Serialises a hotkey binding as id, "=", then button codes joined by "+", using
                // kind 4 for each code; e.g. buttons with codes 3 and 7 give "<id>=3+7".
                return ((HotkeyItem) entry.getKey()).id + "=" + CollectionOpsKt.joinToString((List) entry.getValue(), "+", null, null, new MappingFunction(4), 30);
            }
            case 4: {
                ((GamepadButton) obj).getClass();
                return String.valueOf(((GamepadButton) obj).code);
            }
            case 5: {
                Map.Entry entry = (Map.Entry) obj;
                entry.getClass();
                ControlGroup controlGroup = (ControlGroup) entry.getKey();
                ControlLayout layout = (ControlLayout) entry.getValue();
                // Fields are colon separated in a fixed order, with visibility written as 1 or 0
                // rather than true or false.
                return controlGroup.name() + ":" + layout.offsetX + ":" + layout.offsetY + ":" + layout.scale + ":" + (layout.visible ? 1 : 0);
            }
            case 6: {
                ((Boolean) obj).getClass();
                return unit;
            }
            case 7: {
                String text = (String) obj;
                text.getClass();
                return StringUtils.trim(text).toString();
            }
            case 8: {
                String text = (String) obj;
                text.getClass();
                return Boolean.valueOf(text.length() >= 2);
            }
            case 9: {
                String line = (String) obj;
                line.getClass();
                return line.concat("\n");
            }
            case 10: {
                byte byteValue = ((Byte) obj).byteValue();
                // Masking with 255 turns the byte into 0 to 255 first, so (byte) -1 prints as
                // "ff".
                return String.format("%02x", Integer.valueOf(byteValue & 255));
            }
            case 11: {
                ModEntry item = (ModEntry) obj;
                item.getClass();
                String id = item.id;
                int length = id.length();
                int index = 0;
                // Find where the leading run of digits ends
                while (true) {
                    if (index >= length) {
                        // -1 means every character is a digit, so the whole id is parsed.
                        index = -1;
                        break;
                    } else if (!Character.isDigit(id.charAt(index))) {
                        break;
                    } else {
                        index++;
                    }
                }
                String digits = index == -1 ? id : id.substring(0, index);
                Integer parsed = NumberParsing.toIntOrNull(digits);
                // Any prefix that toIntOrNull cannot turn into a number yields Integer.MAX_VALUE,
                // the largest key.
                return parsed != null ? parsed : Integer.MAX_VALUE;
            }
            case 12: {
                ModEntry item = (ModEntry) obj;
                item.getClass();
                return item.id;
            }
            case 13: {
                InputDevice inputDevice = (InputDevice) obj;
                inputDevice.getClass();
                String name = inputDevice.getName();
                name.getClass();
                return name;
            }
            case 14: {
                int mask = (Integer) obj;
                // Indices 0 to 3, since until excludes its upper bound.
                IntRange range = RangeUtils.until(0, 4);
                ArrayList selected = new ArrayList();
                Iterator rangeIterator = range.iterator();
                // Collect the pad indices whose bit is set in the mask
                while (true) {
                    IntRangeIterator indexIterator = (IntRangeIterator) rangeIterator;
                    if (!indexIterator.hasMore) {
                        break;
                    }
                    Object next = indexIterator.next();
                    if ((mask >> ((Number) next).intValue() & 1) != 0) {
                        selected.add(next);
                    }
                }
                List players = new ArrayList(CollectionUtils.collectionSizeOrDefault(selected));
                Iterator selectedIterator = selected.iterator();
                while (selectedIterator.hasNext()) {
                    // Log shows one-based player numbers; e.g. mask 5 (binary 101) selects indices
                    // 0 and 2 and logs [1, 3], while the mask itself goes to native code
                    // unchanged.
                    players.add(Integer.valueOf(((Number) selectedIterator.next()).intValue() + 1));
                }
                Log.i("x1box-hakux", "controllers: players " + players);
                HakuxCoreActivity.nativeSetPads(mask);
                return unit;
            }
            case 15:
                return HakuxCoreActivity.nativeGetRumble((Integer) obj);
            case 16: {
                File file = (File) obj;
                file.getClass();
                return Boolean.valueOf(file.isFile());
            }
            case 17: {
                String line = (String) obj;
                line.getClass();
                return line.concat("\n");
            }
            case 18:
                // Upper case, zero padded to at least eight digits; larger values print more
                // digits.
                return String.format("%08X", ((Long) obj).longValue());
            case 19:
                return String.format("%02x", ((Byte) obj).byteValue());
            case 20: {
                Pair pair = (Pair) obj;
                pair.getClass();
                Object first = pair.first;
                first.getClass();
                String key = (String) first;
                Object second = pair.second;
                second.getClass();
                return key + "=" + ((String) second) + "\n";
            }
            case 21: {
                Pair pair = (Pair) obj;
                pair.getClass();
                Object first = pair.first;
                first.getClass();
                String key = (String) first;
                Object second = pair.second;
                second.getClass();
                return key + "=" + ((String) second) + "\n";
            }
            case 22: {
                byte byteValue = ((Byte) obj).byteValue();
                return String.format("%02x", Integer.valueOf(byteValue & 255));
            }
            case 23: {
                byte byteValue = ((Byte) obj).byteValue();
                // Locale.US keeps the digits ASCII whatever the device locale.
                return String.format(Locale.US, "%02x", Integer.valueOf(byteValue & 255));
            }
            case 24: {
                String extension = (String) obj;
                extension.getClass();
                return ".".concat(extension);
            }
            case 25:
                return String.format("%02x", ((Byte) obj).byteValue());
            case 26: {
                BinaryOperation reader = (BinaryOperation) obj;
                reader.getClass();
                // Gives null when no volume descriptor is read, otherwise true or false depending
                // on whether the directory data has a "boot.id" entry.
                Pair descriptor = XboxMediaParser.readVolumeDescriptor(reader);
                if (descriptor != null) {
                    if (XboxMediaParser.findDirectoryEntry((byte[]) descriptor.second, "boot.id") != null) {
                        found = true;
                    }
                    return Boolean.valueOf(found);
                }
                return null;
            }
            case 27:
                return String.format("%02X", Integer.valueOf(((Byte) obj).byteValue() & 255));
            // Also reached by negative or unlisted kinds, not just kind 28.
            default: {
                File file = (File) obj;
                file.getClass();
                return Boolean.valueOf(file.isFile());
            }
        }
    }
}
