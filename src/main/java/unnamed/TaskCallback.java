package unnamed;

import android.text.format.Formatter;
import android.view.View;
import android.widget.Toast;

import com.velvanor.x1box.SaveArchiveUtils;
import com.velvanor.x1box.SaveManagerActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The save manager's jobs and result handlers, chosen by kind:
 * 3 scans the save drive given as argument (worker thread) and gives Pair(titles, {total, free});
 * 4 shows a scan's ResultUtils on the screen.
 */
public final class TaskCallback implements Callback {
    public final SaveManagerActivity activity;
    public final int kind;

    public TaskCallback(SaveManagerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (this.kind) {
            case 3:
                return scan((File) arg);
            case 4:
                showScan(((ResultUtils) arg).value);
                return Unit.INSTANCE;
            default:
                throw new IllegalArgumentException("Unknown task kind " + this.kind);
        }
    }

    /** Lists the title folders of /UDATA with their saves, and the drive's space. */
    public final Pair scan(File drive) {
        LinkedHashMap<Long, GameInfo> games;
        try {
            games = new IndexedCache(new File(this.activity.getFilesDir(), "game_index")).load().byTitleId();
        } catch (Exception e) {
            games = new LinkedHashMap<>();
        }
        ArrayList<SaveTitle> titles = new ArrayList<>();
        long[] space;
        try (FileSystem fileSystem = SaveArchiveUtils.openImage(drive, false)) {
            ArrayList<SaveDriveEntry> folders = fileSystem.listDirectory("/UDATA", true);
            if (folders != null) {
                for (SaveDriveEntry folder : folders) {
                    if (folder.isDirectory && SaveArchiveUtils.titleIdPattern.matches(folder.name)) {
                        titles.add(SaveArchiveUtils.loadTitle(fileSystem, folder, games));
                    }
                }
            }
            space = fileSystem.getSpace();
        }
        return new Pair(titles, space);
    }

    public final void showScan(Object result) {
        SaveManagerActivity activity = this.activity;
        if (reportFailure(result)) {
            activity.storageText.setText("");
            return;
        }
        Pair scan = (Pair) result;
        List<SaveTitle> titles = (List<SaveTitle>) scan.first;
        long[] space = (long[]) scan.second;
        activity.adapter.setTitles(titles);
        activity.emptyText.setVisibility(titles.isEmpty() ? View.VISIBLE : View.GONE);
        long total = space[0];
        long used = total - space[1];
        activity.storageText.setText(Formatter.formatShortFileSize(activity, used) + " / "
                + Formatter.formatShortFileSize(activity, total));
        activity.storageProgress.setMax(1000);
        activity.storageProgress.setProgress(total > 0 ? (int) (used * 1000L / total) : 0);
    }

    /** Shows the failure's message when result is one; true if it was. */
    public final boolean reportFailure(Object result) {
        Throwable error = ResultUtils.exceptionOrNull(result);
        if (error == null) {
            return false;
        }
        String message = error.getMessage();
        Toast.makeText(this.activity, message != null ? message : error.getClass().getSimpleName(), Toast.LENGTH_LONG).show();
        return true;
    }
}
