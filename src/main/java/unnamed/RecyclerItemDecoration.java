/*
 * Base type for decorations drawn onto a canvas for a RecyclerView.
 */
package unnamed;

import android.graphics.Canvas;

import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerItemDecoration {

    public abstract void drawDecoration(Canvas canvas, RecyclerView parent);
}
