/*
 * Feeds the game library carousel. setGames copies the list in, getItemCount inflates it to many
 * repeats, and gameAt folds any position back onto a game. Item views are built in code, and each
 * bind fills them with the cover, title and tap handlers. middlePosition gives a starting scroll
 * position, so the user can scroll a long way either way before reaching an end.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvanor.x1box.GameLibraryActivity;
import com.velvanor.x1box.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The game library's carousel: one cover with its title per game. The list repeats the games so
 * the carousel can be scrolled round without end; position modulo the number of games is the
 * game. Tapping a game launches it, a long press opens its menu.
 */
public final class GameCarouselAdapter extends RecyclerView.Adapter {
    /** How many times the games repeat when there are two or more. */
    public static final int REPEAT = 1000;

    public final GameLibraryActivity activity;
    public final List<GameEntry> games = new ArrayList<>();

    public GameCarouselAdapter(GameLibraryActivity activity) {
        this.activity = activity;
    }

    /** Replaces the games shown and redraws the carousel. */
    public final void setGames(List<GameEntry> games) {
        // The games are copied, so later changes to the caller's list do not reach the carousel
        // until setGames is called again.
        this.games.clear();
        this.games.addAll(games);
        notifyDataSetChanged();
    }

    /** The game at an adapter position. */
    public final GameEntry gameAt(int position) {
        // getItemCount is 0 with no games, so no position is bound then. E.g. with 3 games,
        // position 1000 shows game 1.
        return this.games.get(position % this.games.size());
    }

    /** A position near the middle of the list that shows the game at index. */
    public final int middlePosition(int index) {
        int count = getItemCount();
        // With fewer than two games there are no repeats, so the index is itself the position.
        if (this.games.size() < 2) {
            return index;
        }
        int middle = count / 2;
        // Rounds the middle down to the start of a whole repeat, then adds index. E.g. 3 games:
        // count 3000, middle 1500, 1500 - 0 + 2 = 1502, and 1502 % 3 = 2.
        return middle - middle % this.games.size() + index;
    }

    @Override
    public final int getItemCount() {
        int size = this.games.size();
        // Zero or one game is shown as is; two or more repeat REPEAT times, e.g. 5 games give 5000
        // items.
        return size < 2 ? size : size * REPEAT;
    }

    @Override
    public final ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout item = new LinearLayout(context);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setGravity(Gravity.CENTER_HORIZONTAL);
        // Sizes are in dp scaled by the screen density, e.g. 160 dp at density 2.0 is 320 px;
        // covers are 160 by 224 dp and titles share the 160 dp width.
        int width = (int) (160 * density);
        item.setLayoutParams(new RecyclerView.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView cover = new ImageView(context);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        item.addView(cover, new LinearLayout.LayoutParams(width, (int) (224 * density)));
        TextView title = new TextView(context);
        title.setGravity(Gravity.CENTER_HORIZONTAL);
        title.setMaxLines(2);
        item.addView(title, new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ItemHolder(item);
    }

    @Override
    public final void onBindViewHolder(ItemHolder holder, int position) {
        GameEntry game = gameAt(position);
        LinearLayout item = (LinearLayout) holder.itemView;
        // Children are found by index, so the addView order in onCreateViewHolder (cover first,
        // then title) must be kept.
        ImageView cover = (ImageView) item.getChildAt(0);
        TextView title = (TextView) item.getChildAt(1);
        // A null bitmap falls back to the placeholder, so a recycled view never keeps another
        // game's cover.
        Bitmap bitmap = this.activity.loadCover(game);
        if (bitmap != null) {
            cover.setImageBitmap(bitmap);
        } else {
            cover.setImageResource(R.drawable.ic_xemu_image_placeholder);
        }
        title.setText(game.title);
        // Listeners are set on every bind, so a recycled view acts on the game it now shows and
        // not on the one it showed before.
        item.setOnClickListener(view -> this.activity.launchGame(game));
        item.setOnLongClickListener(view -> {
            this.activity.showGameMenu(game);
            return true;
        });
    }
}
