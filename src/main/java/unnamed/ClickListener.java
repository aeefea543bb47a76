/*
 * Serves both save-manager buttons with one class: kind 0 launches the picker for zip files to
 * import, and any other kind starts an export of every title the adapter lists.
 */
package unnamed;

import android.view.View;

import com.velvanor.x1box.SaveManagerActivity;

import java.util.ArrayList;

/**
 * The save manager's buttons, by kind: 0 import (opens the zip picker), 1 export all titles
 * (opens the create-document picker for the archive).
 */
public final class ClickListener implements View.OnClickListener {
    public final SaveManagerActivity activity;
    public final int kind;

    public ClickListener(SaveManagerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        SaveManagerActivity activity = this.activity;
        if (this.kind == 0) {
            activity.importLauncher.launch(new String[]{"application/zip"});
            return;
        }
        ArrayList<String> titleIds = new ArrayList<>();
        // Collects the IDs of the titles the adapter holds now, in their display order; an empty
        // list goes in as the third argument.
        for (SaveTitle title : activity.adapter.titles) {
            titleIds.add(title.titleId);
        }
        // Offers "x1box-saves.zip" as the suggested file name.
        activity.launchExportPicker("x1box-saves.zip", titleIds, new ArrayList());
    }
}
