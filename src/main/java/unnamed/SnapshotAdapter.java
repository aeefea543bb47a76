/*
 * A list adapter with one row per SnapshotEntry. Each row shows the slot label, the game title,
 * the snapshot file's last-modified time in the given DateFormat, and a thumbnail. Rows are reused
 * when the list passes back a view, and item ids are the positions.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvanor.x1box.GameLibraryActivity;
import com.velvanor.x1box.R;

import java.io.File;
import java.text.DateFormat;
import java.util.Date;
import java.util.List;

public final class SnapshotAdapter extends BaseAdapter {
    public final List items;
    public final GameLibraryActivity activity;
    public final DateFormat dateFormat;

    public SnapshotAdapter(List list, GameLibraryActivity gameLibraryActivity, DateFormat dateFormat) {
        this.items = list;
        this.activity = gameLibraryActivity;
        this.dateFormat = dateFormat;
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(final int position, View view, ViewGroup viewGroup) {
        viewGroup.getClass();
        final GameLibraryActivity gameLibraryActivity = this.activity;
        if (view == null) {
            // The parent is passed for layout params, but attach is false because the parent adds
            // the row itself.
            view = gameLibraryActivity.getLayoutInflater().inflate(R.layout.item_snapshot_slot, viewGroup, false);
        }
        final SnapshotEntry snapshotEntry = (SnapshotEntry) this.items.get(position);
        ((TextView) view.findViewById(R.id.snapshot_slot_label)).setText(gameLibraryActivity.getString(R.string.snapshot_slot_label, snapshotEntry.slot));
        ((TextView) view.findViewById(R.id.snapshot_game_title)).setText(snapshotEntry.gameTitle);
        TextView textView = view.findViewById(R.id.snapshot_preview_hint);
        // lastModified() returns 0 for a missing file, so the time formats as the epoch rather
        // than failing.
        textView.setText(this.dateFormat.format(new Date(snapshotEntry.snapshotFile.lastModified())));
        textView.setVisibility(View.VISIBLE);
        ImageView imageView = view.findViewById(R.id.snapshot_thumbnail);
        File file = snapshotEntry.thumbnailFile;
        // A missing thumbnail, or a directory in its place, counts as no thumbnail.
        if (!file.isFile()) {
            file = null;
        }
        Bitmap bitmap = null;
        if (file != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A sample size of 4 decodes each dimension at a quarter, so 1280x720 loads as
            // 320x180, about 1/16 of the pixels.
            options.inSampleSize = 4;
            bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        }
        // decodeFile returns null for an unreadable image, which falls back to the placeholder
        // just like a missing file.
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setImageResource(R.drawable.ic_xemu_image_placeholder);
        }
        // Clears any listener a reused row might carry.
        imageView.setOnClickListener(null);
        return view;
    }
}
