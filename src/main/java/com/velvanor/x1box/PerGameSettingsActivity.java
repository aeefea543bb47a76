/*
 * Shows one game's settings screen from two intent extras. The title, or the relative path when no
 * title is given, becomes both the window title and a large heading, and the path is shown below
 * it. The layout is built in code, not inflated.
 */
package com.velvanor.x1box;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Settings of one game, opened from the game library's per-game menu with the game's title and
 * its path relative to the games folder as extras.
 */
public final class PerGameSettingsActivity extends Activity {
    public static final String EXTRA_GAME_TITLE = "com.velvanor.x1box.extra.GAME_TITLE";
    public static final String EXTRA_GAME_RELATIVE_PATH = "com.velvanor.x1box.extra.GAME_RELATIVE_PATH";

    public String gameTitle;
    public String gameRelativePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.gameTitle = getIntent().getStringExtra(EXTRA_GAME_TITLE);
        this.gameRelativePath = getIntent().getStringExtra(EXTRA_GAME_RELATIVE_PATH);
        // When both extras are absent, title is null, and both setTitle and the heading receive
        // null.
        String title = this.gameTitle != null ? this.gameTitle : this.gameRelativePath;
        setTitle(title);
        float density = getResources().getDisplayMetrics().density;
        // 16 dp converted to pixels: with a density of 2.75 this gives 16 * 2.75 = 44 px, and the
        // cast truncates any fraction.
        int padding = (int) (16 * density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        TextView titleView = new TextView(this);
        // TextView.setTextSize(float) takes sp, so the heading is 20 sp.
        titleView.setTextSize(20);
        titleView.setText(title);
        root.addView(titleView);
        TextView pathView = new TextView(this);
        pathView.setText(this.gameRelativePath);
        root.addView(pathView);
        setContentView(root);
    }
}
