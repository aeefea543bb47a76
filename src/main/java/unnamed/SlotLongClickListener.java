package unnamed;

import android.view.View;
import android.widget.AdapterView;

public final class SlotLongClickListener implements AdapterView.OnItemLongClickListener {
    public final SlotClickHost host;

    public SlotLongClickListener(SlotClickHost slotClickHost) {
        this.host = slotClickHost;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        host.accept(position);
        return true;
    }
}
