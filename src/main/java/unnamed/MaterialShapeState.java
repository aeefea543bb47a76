/*
 * Shareable drawing state for a shape drawable. newDrawable builds a ShapeStateDrawable around
 * this state, and the copy constructor copies every field. Only bounds is cloned into a new Rect;
 * the shape model, path provider and tint lists are shared references between copies.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class MaterialShapeState extends Drawable.ConstantState {
    public int alpha;
    public ColorStateList backgroundTint = null;
    public ShapeAppearance shapeModel;
    public ShapePathProvider shapePath;
    public Rect bounds = null;
    public ColorStateList fillTint = null;
    public ColorStateList strokeTint = null;
    public PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;
    public float scaleX = 1.0f;
    public float scaleY = 1.0f;
    public int shadowColor = 0;
    public float translationX = 0.0f;
    public float translationY = 0.0f;
    public int tintFlags = 0;
    public Paint.Style style = Paint.Style.FILL_AND_STROKE;
    public float elevation;


    /**
     * Field initializers run before this body and each field is then overwritten from other, so
     * the 255 alpha is replaced as well.
     */
    public MaterialShapeState(MaterialShapeState other) {
        this.alpha = 255;
        this.shapeModel = other.shapeModel;
        this.shapePath = other.shapePath;
        this.elevation = other.elevation;
        this.fillTint = other.fillTint;
        this.backgroundTint = other.backgroundTint;
        this.tintMode = other.tintMode;
        this.strokeTint = other.strokeTint;
        this.alpha = other.alpha;
        this.scaleX = other.scaleX;
        this.shadowColor = other.shadowColor;
        this.scaleY = other.scaleY;
        this.translationX = other.translationX;
        this.translationY = other.translationY;
        this.tintFlags = other.tintFlags;
        this.style = other.style;
        // A fresh Rect keeps later bounds changes on one state from moving the other. A null
        // bounds stays null.
        if (other.bounds != null) {
            this.bounds = new Rect(other.bounds);
        }
    }

    @Override // android.graphics.drawable.Drawable.ConstantState
    public final int getChangingConfigurations() {
        // Returning 0 means no configuration change invalidates this state.
        return 0;
    }

    @Override // android.graphics.drawable.Drawable.ConstantState
    public Drawable newDrawable() {
        ShapeStateDrawable drawable = new ShapeStateDrawable(this);
        drawable.pathDirty = true;
        return drawable;
    }

    /**
     * All other fields keep their initializers: SRC_IN tint mode, scale 1, FILL_AND_STROKE style,
     * zero elevation and translation, and null tints and bounds.
     */
    public MaterialShapeState(ShapeAppearance shapeModel) {
        this.alpha = 255;
        this.shapeModel = shapeModel;
        this.shapePath = null;
    }
}
