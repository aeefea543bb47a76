package unnamed;

import android.widget.Toast;

import com.velvanor.x1box.GameLibraryActivity;
import com.velvanor.x1box.R;
import com.velvanor.x1box.SettingsActivity;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * One Runnable with three jobs, chosen by which constructor set kind. Kinds 0 and 1 launch from
 * the game library; kind 2 prepares a dashboard import for settings.
 */
public final class ActivityTask implements Runnable {
    public final int kind;
    public final ActivityHost target;
    public final Object arg1;
    public final Object arg2;
    public final boolean flag;

    public ActivityTask(boolean z, GameLibraryActivity gameLibraryActivity, File file, String str) {
        this.kind = 0;
        this.flag = z;
        this.target = gameLibraryActivity;
        this.arg2 = file;
        this.arg1 = str;
    }

    public ActivityTask(boolean z, GameLibraryActivity gameLibraryActivity, String str, String str2) {
        this.kind = 1;
        this.flag = z;
        this.target = gameLibraryActivity;
        this.arg1 = str;
        this.arg2 = str2;
    }

    public ActivityTask(SettingsActivity settingsActivity, Callback callback, File file, boolean z) {
        this.kind = 2;
        this.target = settingsActivity;
        this.arg1 = callback;
        this.arg2 = file;
        this.flag = z;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                final boolean z = this.flag;
                final GameLibraryActivity gameLibraryActivity = (GameLibraryActivity) this.target;
                final File file = (File) this.arg2;
                final String str = (String) this.arg1;
                // A failed sync only shows a warning; the launch still goes ahead.
                if (!z) {
                    Toast.makeText(gameLibraryActivity, R.string.hakux_sync_failed, 1).show();
                }
                // Without a file the game is launched by str. Otherwise it boots from the file,
                // with a toast if that fails.
                if (file == null) {
                    HakuxUtils.launchHakux(gameLibraryActivity, str, null);
                    return;
                } else if (!HakuxUtils.launchFromBootId(gameLibraryActivity, file, null)) {
                    Toast.makeText(gameLibraryActivity, (CharSequence) gameLibraryActivity.getString(R.string.chihiro_unpack_failed, "no .xbe"), 1).show();
                    return;
                } else {
                    return;
                }
            case 1:
                final boolean z2 = this.flag;
                GameLibraryActivity gameLibraryActivity2 = (GameLibraryActivity) this.target;
                String str2 = (String) this.arg1;
                final String str3 = (String) this.arg2;
                if (!z2) {
                    Toast.makeText(gameLibraryActivity2, R.string.hakux_sync_failed, 1).show();
                }
                // A "chihiro:" prefix marks the rest of str2 as a file path. Both branches pass
                // str3 on.
                if (StringMatchKt.startsWith(str2, "chihiro:", false)) {
                    if (!HakuxUtils.launchFromBootId(gameLibraryActivity2, new File(StringUtils.removePrefix(str2, "chihiro:")), str3)) {
                        Toast.makeText(gameLibraryActivity2, R.string.hakux_state_load_failed, 0).show();
                    }
                } else {
                    HakuxUtils.launchHakux(gameLibraryActivity2, str2, str3);
                }
                return;
            default:
                Callback callback = (Callback) this.arg1;
                final SettingsActivity settingsActivity = (SettingsActivity) this.target;
                final File file2 = (File) this.arg2;
                final boolean z3 = this.flag;
                final DialogHolder dialogHolder = new DialogHolder();
                Object obj = null;
                try {
                    File cacheDir = settingsActivity.getCacheDir();
                    StringBuilder stringBuilder = new StringBuilder("dashboard-import-");
                    stringBuilder.append(System.currentTimeMillis());
                    // The timestamped folder must be new; mkdirs returns false if it already
                    // exists, which counts as a failure.
                    File file3 = new File(cacheDir, stringBuilder.toString());
                    if (!file3.mkdirs()) {
                        throw new IOException("Failed to prepare a temporary dashboard import folder.");
                    }
                    // Recorded before the callback runs, so UiTask receives the temporary folder
                    // even when a later step throws.
                    dialogHolder.value = file3;
                    File file4 = (File) callback.invoke(file3);
                    // Descend while the folder only wraps a single subfolder
                    while (true) {
                        // For example, an import that unpacks to a/b/dash with one entry per level
                        // ends at dash.
                        List children = SettingsActivity.listFolder(file4);
                        if (children.size() == 1 && ((File) CollectionOpsKt.first(children)).isDirectory()) {
                            file4 = (File) CollectionOpsKt.first(children);
                        } else {
                            break;
                        }
                    }
                    // If the folder is not a dashboard folder itself, a dashboard folder found
                    // below it is used instead.
                    if (!SettingsActivity.isDashboardFolder(file4)) {
                        File found = SettingsActivity.findDashboardFolder(file4);
                        if (found != null) {
                            file4 = found;
                        }
                    }
                    if (!SettingsActivity.isDashboardFolder(file4) && SettingsActivity.findDashboardFolder(file4) == null) {
                        throw new IOException(settingsActivity.getString(R.string.settings_dashboard_import_empty));
                    }
                    File file5 = (File) dialogHolder.value;
                    File s = SettingsActivity.prepareDashboard(file4, file5);
                    ImportInfo info = settingsActivity.inspectDashboard(s);
                    File file6 = (File) dialogHolder.value;
                    obj = new DashboardImport(file2, file6, s, settingsActivity.getDashboardFolder(), settingsActivity.describeDashboard(s), info.label, info.primary, info.secondary, z3);
                } catch (Throwable th) {
                    obj = new ResultFailure(th);
                }
                settingsActivity.runOnUiThread(new UiTask(obj, settingsActivity, dialogHolder, 6));
                return;
        }
    }
}
