package unnamed;

import android.content.DialogInterface;

import java.io.File;
import java.util.List;

public final class ChoiceClickListener implements DialogInterface.OnClickListener {

    public final boolean removeOnly;
    public final SettingsProvider owner;
    public final List options;

    public ChoiceClickListener(SettingsProvider gameLibraryViewModel, List list, boolean z) {
        this.removeOnly = z;
        this.owner = gameLibraryViewModel;
        this.options = list;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // options holds numbers indexed by the clicked position. With removeOnly set the choice is
        // removed; otherwise each click starts a new thread to handle the file at that index.
        int intValue = ((Number) options.get(i)).intValue();
        boolean z = this.removeOnly;
        SettingsProvider gameLibraryViewModel = this.owner;
        if (z) {
            gameLibraryViewModel.remove(intValue);
            return;
        }
        File file = gameLibraryViewModel.stateStore.stateFile(intValue);
        new Thread(new FileDownloadTask(file, gameLibraryViewModel, intValue, 4)).start();
    }
}
