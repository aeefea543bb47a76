package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Draws its shape: its bounds with the shape's corner sizes, filled with the fill tint for the
 * current state (transparent without one) at the state's alpha. pathDirty marks that the path must
 * be rebuilt before the next draw.
 */
public class ShapeStateDrawable extends Drawable {
    public final MaterialShapeState state;
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path path = new Path();
    public boolean pathDirty;

    public ShapeStateDrawable(MaterialShapeState state) {
        this.state = state;
    }

    @Override
    public void draw(Canvas canvas) {
        RectF rect = new RectF(getBounds());
        if (pathDirty) {
            path.reset();
            ShapeAppearance shape = state.shapeModel;
            float[] radii = new float[8];
            if (shape != null) {
                CornerSize[] corners = {shape.topLeftCornerSize, shape.topRightCornerSize, shape.bottomRightCornerSize, shape.bottomLeftCornerSize};
                for (int i = 0; i < 4; i++) {
                    float size = corners[i] == null ? 0.0f : corners[i].getCornerSize(rect);
                    radii[i * 2] = size;
                    radii[i * 2 + 1] = size;
                }
            }
            path.addRoundRect(rect, radii, Path.Direction.CW);
            pathDirty = false;
        }
        int color = state.fillTint == null ? 0 : state.fillTint.getColorForState(getState(), state.fillTint.getDefaultColor());
        fillPaint.setColor(color);
        fillPaint.setAlpha(Color.alpha(color) * state.alpha / 255);
        canvas.drawPath(path, fillPaint);
    }

    @Override
    protected void onBoundsChange(android.graphics.Rect bounds) {
        super.onBoundsChange(bounds);
        pathDirty = true;
    }

    @Override
    public void setAlpha(int alpha) {
        if (state.alpha != alpha) {
            state.alpha = alpha;
            invalidateSelf();
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        fillPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public ConstantState getConstantState() {
        return state;
    }
}
