/*
 * Handles the positive button of the core screen's fatal-error dialog by moving the current game
 * to the main emulator screen.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CompoundButton;

import com.velvanor.x1box.MainActivity;
import com.velvanor.x1box.hakux.HakuxCoreActivity;

/**
 * "Try xemu" on the core screen's fatal-error dialog (kind 3): remembers the choice for the game
 * when the box is ticked ("always_xemu:<relative path>" in "x1box_prefs"), then opens the game
 * on the xemu screen with the same extras.
 */
public final class ActionClickListener implements DialogInterface.OnClickListener {
    public final HakuxCoreActivity activity;
    public final int kind;
    public final CompoundButton alwaysXemu;

    public ActionClickListener(HakuxCoreActivity activity, int kind, android.widget.TextView alwaysXemu) {
        this.activity = activity;
        this.kind = kind;
        this.alwaysXemu = (CompoundButton) alwaysXemu;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // With no known game path nothing is stored, but the switch to the other screen still
        // happens.
        String path = activity.getLastGameRelativePath();
        if (path != null && alwaysXemu.isChecked()) {
            // The key is built from the game's relative path, so ticking the box affects only this
            // game.
            activity.getSharedPreferences("x1box_prefs", Context.MODE_PRIVATE).edit().putBoolean("always_xemu:" + path, true).apply();
        }
        // putExtras copies the core screen's launch extras, so the main screen opens the same
        // game. finish then drops the core screen from the back stack.
        activity.startActivity(new Intent(activity, MainActivity.class).putExtras(activity.getIntent()));
        activity.finish();
    }
}
