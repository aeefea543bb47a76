package unnamed;

import java.util.List;

/**
 * A long press on a row of the load dialog asks to delete that slot.
 */
public final class SlotClickHost {
    public final SettingsProvider provider;
    public final List<Integer> slots;

    public SlotClickHost(SettingsProvider provider, List<Integer> slots) {
        this.provider = provider;
        this.slots = slots;
    }

    public final void accept(Integer position) {
        provider.remove(slots.get(position));
    }
}
