/*
 * Packs one of three deferred jobs into a Runnable, chosen by which constructor built it. Kinds 0
 * and 1 launch a game from GameLibraryActivity once a sync has finished, showing a toast if the
 * sync failed but launching regardless. Kind 0 takes a folder or a uri, and kind 1 takes a game
 * string and a state path. Kind 2 imports a dashboard for SettingsActivity: it prepares a fresh
 * cache folder, lets the callback fill it and locates the dashboard inside. It then hands either a
 * DashboardImport or a ResultFailure to a UiTask on the UI thread.
 */
package unnamed;

import android.widget.Toast;

import com.velvanor.x1box.GameLibraryActivity;
import com.velvanor.x1box.R;
import com.velvanor.x1box.SettingsActivity;

import java.io.File;
import java.io.IOException;
import java.util.List;

public final class ActivityTask implements Runnable {
    /**
     * Selects the branch in run. arg1, arg2 and flag hold different types per kind, so each branch
     * casts them back to what its constructor stored.
     */
    public final int kind;
    public final ActivityHost target;
    public final Object arg1;
    public final Object arg2;
    public final boolean flag;

    public ActivityTask(boolean synced, GameLibraryActivity gameLibraryActivity, File folder, String uri) {
        this.kind = 0;
        this.flag = synced;
        this.target = gameLibraryActivity;
        this.arg2 = folder;
        this.arg1 = uri;
    }

    public ActivityTask(boolean synced, GameLibraryActivity gameLibraryActivity, String game, String statePath) {
        this.kind = 1;
        this.flag = synced;
        this.target = gameLibraryActivity;
        this.arg1 = game;
        this.arg2 = statePath;
    }

    public ActivityTask(SettingsActivity settingsActivity, Callback callback, File hddDir, boolean usesAppHdd) {
        this.kind = 2;
        this.target = settingsActivity;
        this.arg1 = callback;
        this.arg2 = hddDir;
        this.flag = usesAppHdd;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                final boolean synced = this.flag;
                final GameLibraryActivity gameLibraryActivity = (GameLibraryActivity) this.target;
                final File file = (File) this.arg2;
                final String uri = (String) this.arg1;
                // A failed sync only warns; the launch below still goes ahead.
                if (!synced) {
                    Toast.makeText(gameLibraryActivity, R.string.hakux_sync_failed, Toast.LENGTH_LONG).show();
                }
                // Without a file the game is launched by uri. Otherwise it boots from the file,
                // with a toast if that fails.
                if (file == null) {
                    HakuxUtils.launchHakux(gameLibraryActivity, uri, null);
                    return;
                } else if (!HakuxUtils.launchFromBootId(gameLibraryActivity, file, null)) {
                    Toast.makeText(gameLibraryActivity, gameLibraryActivity.getString(R.string.chihiro_unpack_failed, "no .xbe"), Toast.LENGTH_LONG).show();
                    return;
                } else {
                    return;
                }
            case 1:
                final boolean syncSucceeded = this.flag;
                GameLibraryActivity libraryActivity = (GameLibraryActivity) this.target;
                String game = (String) this.arg1;
                final String statePath = (String) this.arg2;
                if (!syncSucceeded) {
                    Toast.makeText(libraryActivity, R.string.hakux_sync_failed, Toast.LENGTH_LONG).show();
                }
                // A "chihiro:" prefix marks the rest of game as a file path. Both branches pass
                // statePath on.
                if (StringMatchKt.startsWith(game, "chihiro:", false)) {
                    // For example, "chihiro:games/a" boots from File("games/a") with statePath,
                    // and a false result is reported as a failed state load.
                    if (!HakuxUtils.launchFromBootId(libraryActivity, new File(StringUtils.removePrefix(game, "chihiro:")), statePath)) {
                        Toast.makeText(libraryActivity, R.string.hakux_state_load_failed, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    HakuxUtils.launchHakux(libraryActivity, game, statePath);
                }
                return;
            default:
                Callback callback = (Callback) this.arg1;
                final SettingsActivity settingsActivity = (SettingsActivity) this.target;
                final File hddDir = (File) this.arg2;
                final boolean usesAppHdd = this.flag;
                final DialogHolder dialogHolder = new DialogHolder();
                Object result = null;
                try {
                    // The current time in milliseconds makes the folder name distinct per import.
                    // mkdirs also returns false when the folder already exists, which ends the
                    // import here.
                    File tempDir = new File(settingsActivity.getCacheDir(), "dashboard-import-" + System.currentTimeMillis());
                    if (!tempDir.mkdirs()) {
                        throw new IOException("Failed to prepare a temporary dashboard import folder.");
                    }
                    // Stored before the callback runs so that the UiTask still receives the
                    // temporary folder when a later step throws.
                    dialogHolder.value = tempDir;
                    // The callback gets the empty temporary folder and returns the folder to
                    // inspect.
                    File folder = (File) callback.invoke(tempDir);
                    // Descend while the folder only wraps a single subfolder
                    while (true) {
                        // For example, if the folder holds only pack, and pack holds only v1, and
                        // v1 holds several files, the loop ends at v1. A single file or several
                        // children stop the descent.
                        List children = SettingsActivity.listFolder(folder);
                        if (children.size() == 1 && ((File) CollectionOpsKt.first(children)).isDirectory()) {
                            folder = (File) CollectionOpsKt.first(children);
                        } else {
                            break;
                        }
                    }
                    // If the folder itself is not a dashboard, a dashboard found beneath it
                    // replaces it.
                    if (!SettingsActivity.isDashboardFolder(folder)) {
                        File found = SettingsActivity.findDashboardFolder(folder);
                        if (found != null) {
                            folder = found;
                        }
                    }
                    // Reached when neither the folder nor anything beneath it qualifies; the
                    // exception carries the empty-import message into the ResultFailure.
                    if (!SettingsActivity.isDashboardFolder(folder) && SettingsActivity.findDashboardFolder(folder) == null) {
                        throw new IOException(settingsActivity.getString(R.string.settings_dashboard_import_empty));
                    }
                    File dashboard = SettingsActivity.prepareDashboard(folder, (File) dialogHolder.value);
                    ImportInfo info = settingsActivity.inspectDashboard(dashboard);
                    result = new DashboardImport(hddDir, (File) dialogHolder.value, dashboard, settingsActivity.getDashboardFolder(), settingsActivity.describeDashboard(dashboard), info.label, info.primary, info.secondary, usesAppHdd);
                } catch (Throwable error) {
                    result = new ResultFailure(error);
                }
                // UiTask kind 6 gets the result together with dialogHolder, whose value is the
                // temporary folder, or null if creating it failed.
                settingsActivity.runOnUiThread(new UiTask(result, settingsActivity, dialogHolder, 6));
                return;
        }
    }
}
