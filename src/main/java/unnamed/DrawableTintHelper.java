/*
 * Supplies tint data for drawable resource ids. Six id arrays group drawables by treatment, and
 * getTintList maps an id to a ColorStateList read from theme attributes or color resources. The
 * static helpers build button state lists, a layered rating-bar drawable and a color filter on a
 * mutated drawable. Only getTintList reads instance state, and it reads just three of the arrays;
 * the static helpers need no instance.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import com.velvanor.x1box.R;

import java.io.Serializable;

/**
 * Maps drawable resource ids to tint lists. The WorkQueue constructor stores the queue in
 * colorFilterNormalIds and a listener in checkableButtonTintIds, and leaves the other fields
 * null. getTintList therefore needs the no-argument constructor.
 */
public final class DrawableTintHelper {
    public final Object colorFilterNormalIds;
    public Object controlNormalTintIds;
    public Serializable colorFilterActivatedIds;
    public Object colorFilterMultiplyIds;
    public Object defaultTintIds;
    public Object checkableButtonTintIds;

    public DrawableTintHelper() {
        this.colorFilterNormalIds = new int[]{R.drawable.abc_textfield_search_default_mtrl_alpha, R.drawable.abc_textfield_default_mtrl_alpha, R.drawable.abc_ab_share_pack_mtrl_alpha};
        this.controlNormalTintIds = new int[]{R.drawable.abc_ic_commit_search_api_mtrl_alpha, R.drawable.abc_seekbar_tick_mark_material, R.drawable.abc_ic_menu_share_mtrl_alpha, R.drawable.abc_ic_menu_copy_mtrl_am_alpha, R.drawable.abc_ic_menu_cut_mtrl_alpha, R.drawable.abc_ic_menu_selectall_mtrl_alpha, R.drawable.abc_ic_menu_paste_mtrl_am_alpha};
        this.colorFilterActivatedIds = new int[]{R.drawable.abc_textfield_activated_mtrl_alpha, R.drawable.abc_textfield_search_activated_mtrl_alpha, R.drawable.abc_cab_background_top_mtrl_alpha, R.drawable.abc_text_cursor_material, R.drawable.abc_text_select_handle_left_mtrl, R.drawable.abc_text_select_handle_middle_mtrl, R.drawable.abc_text_select_handle_right_mtrl};
        this.colorFilterMultiplyIds = new int[]{R.drawable.abc_popup_background_mtrl_mult, R.drawable.abc_cab_background_internal_bg, R.drawable.abc_menu_hardkey_panel_mtrl_mult};
        this.defaultTintIds = new int[]{R.drawable.abc_tab_indicator_material, R.drawable.abc_textfield_search_material};
        this.checkableButtonTintIds = new int[]{R.drawable.abc_btn_check_material, R.drawable.abc_btn_radio_material, R.drawable.abc_btn_check_material_anim, R.drawable.abc_btn_radio_material_anim};
    }

    /**
     * Linear scan that returns at the first matching slot; an empty array gives false.
     */
    public static boolean containsId(int[] ids, int id) {
        int length = ids.length;
        for (int i = 0; i < length; ++i) {
            if (ids[i] != id) continue;
            return true;
        }
        return false;
    }

    /**
     * Builds a four-entry list for disabled, pressed, focused and the remaining states.
     * ColorStateList takes the first entry that matches, so this order decides the color. Disabled
     * uses the disabled form of colorButtonNormal. Pressed and focused both use
     * colorControlHighlight composited over baseColor, and the last entry shows baseColor itself.
     */
    public static ColorStateList createButtonColorStateList(Context context, int baseColor) {
        int highlight = ThemeColors.themeColor(context, R.attr.colorControlHighlight);
        return new ColorStateList(new int[][]{ThemeColors.DISABLED_STATES, ThemeColors.PRESSED_STATES, ThemeColors.FOCUSED_STATES, ThemeColors.EMPTY_STATES}, new int[]{ThemeColors.disabledColor(context, R.attr.colorButtonNormal), ColorMath.compositeColors(highlight, baseColor), ColorMath.compositeColors(highlight, baseColor), baseColor});
    }

    /**
     * Builds a rating-bar drawable whose star bitmaps are size by size pixels, taken from the
     * dimension resource. Layer 0 shows full stars, layer 1 half stars and layer 2 full stars
     * tiled sideways. The layers are tagged by index with the platform background,
     * secondaryProgress and progress ids.
     */
    public static LayerDrawable createRatingDrawable(DrawableSource drawableSource, Context context, int dimenId) {
        int size = context.getResources().getDimensionPixelSize(dimenId);
        Drawable star = drawableSource.getDrawable(context, R.drawable.abc_star_black_48dp);
        Drawable halfStar = drawableSource.getDrawable(context, R.drawable.abc_star_half_black_48dp);
        BitmapDrawable background;
        BitmapDrawable progress;
        // A BitmapDrawable already at the target size is reused as the background, and the
        // progress layer wraps the same bitmap. Any other drawable is drawn once into a new
        // ARGB_8888 bitmap, and both layers wrap that bitmap.
        if (star instanceof BitmapDrawable && star.getIntrinsicWidth() == size && star.getIntrinsicHeight() == size) {
            background = (BitmapDrawable)star;
            progress = new BitmapDrawable(background.getBitmap());
        } else {
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            star.setBounds(0, 0, size, size);
            star.draw(canvas);
            background = new BitmapDrawable(bitmap);
            progress = new BitmapDrawable(bitmap);
        }
        // Horizontal REPEAT makes the progress layer tile one star per size-wide step across its
        // bounds.
        progress.setTileModeX(Shader.TileMode.REPEAT);
        BitmapDrawable secondaryProgress;
        // The half star gets the same reuse-or-rasterize choice but is not tiled.
        if (halfStar instanceof BitmapDrawable && halfStar.getIntrinsicWidth() == size && halfStar.getIntrinsicHeight() == size) {
            secondaryProgress = (BitmapDrawable)halfStar;
        } else {
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            halfStar.setBounds(0, 0, size, size);
            halfStar.draw(canvas);
            secondaryProgress = new BitmapDrawable(bitmap);
        }
        // The array order fixes indices 0, 1 and 2, which the setId calls below rely on.
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{background, secondaryProgress, progress});
        layerDrawable.setId(0, android.R.id.background);
        layerDrawable.setId(1, android.R.id.secondaryProgress);
        layerDrawable.setId(2, android.R.id.progress);
        return layerDrawable;
    }

    /**
     * Filtering the mutated drawable keeps the change from reaching other drawables that share its
     * constant state. A null mode falls back to TintFilters.DEFAULT_MODE.
     */
    public static void applyTint(Drawable drawable, int color, PorterDuff.Mode mode) {
        Drawable mutated = drawable.mutate();
        if (mode == null) {
            mode = TintFilters.DEFAULT_MODE;
        }
        mutated.setColorFilter(TintFilters.colorFilter(color, mode));
    }

    /**
     * Tests the single ids first, then controlNormalTintIds, defaultTintIds and
     * checkableButtonTintIds in that order, then the seek-bar thumb. The first match wins, and an
     * id matched by none returns null.
     */
    public ColorStateList getTintList(Context context, int id) {
        if (id == R.drawable.abc_edit_text_material) {
            return ColorResources.getColorStateList(context, R.color.abc_tint_edittext);
        }
        if (id == R.drawable.abc_switch_track_mtrl_alpha) {
            return ColorResources.getColorStateList(context, R.color.abc_tint_switch_track);
        }
        if (id == R.drawable.abc_switch_thumb_material) {
            // The switch thumb gets three entries: disabled, checked with colorControlActivated,
            // and all other states.
            int[][] states = new int[3][];
            int[] colors = new int[3];
            ColorStateList thumbColors = ThemeColors.themeColorStateList(context, R.attr.colorSwitchThumbNormal);
            // When the theme attribute resolves to a stateful list, the disabled and default
            // colors are read from that list. Otherwise they come from the single theme color and
            // its disabled form.
            if (thumbColors != null && thumbColors.isStateful()) {
                // The assignment inside the call fills states[0] with DISABLED_STATES before the
                // lookup uses it.
                colors[0] = thumbColors.getColorForState(states[0] = ThemeColors.DISABLED_STATES, 0);
                states[1] = ThemeColors.CHECKED_STATES;
                colors[1] = ThemeColors.themeColor(context, R.attr.colorControlActivated);
                states[2] = ThemeColors.EMPTY_STATES;
                colors[2] = thumbColors.getDefaultColor();
            } else {
                states[0] = ThemeColors.DISABLED_STATES;
                colors[0] = ThemeColors.disabledColor(context, R.attr.colorSwitchThumbNormal);
                states[1] = ThemeColors.CHECKED_STATES;
                colors[1] = ThemeColors.themeColor(context, R.attr.colorControlActivated);
                states[2] = ThemeColors.EMPTY_STATES;
                colors[2] = ThemeColors.themeColor(context, R.attr.colorSwitchThumbNormal);
            }
            return new ColorStateList(states, colors);
        }
        if (id == R.drawable.abc_btn_default_mtrl_shape) {
            return DrawableTintHelper.createButtonColorStateList(context, ThemeColors.themeColor(context, R.attr.colorButtonNormal));
        }
        if (id == R.drawable.abc_btn_borderless_material) {
            // Borderless buttons use base color 0, which becomes the last entry's color and the
            // base under the highlight.
            return DrawableTintHelper.createButtonColorStateList(context, 0);
        }
        if (id == R.drawable.abc_btn_colored_material) {
            return DrawableTintHelper.createButtonColorStateList(context, ThemeColors.themeColor(context, R.attr.colorAccent));
        }
        if (id == R.drawable.abc_spinner_mtrl_am_alpha || id == R.drawable.abc_spinner_textfield_background_material) {
            return ColorResources.getColorStateList(context, R.color.abc_tint_spinner);
        }
        if (DrawableTintHelper.containsId((int[]) this.controlNormalTintIds, id)) {
            return ThemeColors.themeColorStateList(context, R.attr.colorControlNormal);
        }
        if (DrawableTintHelper.containsId((int[]) this.defaultTintIds, id)) {
            return ColorResources.getColorStateList(context, R.color.abc_tint_default);
        }
        if (DrawableTintHelper.containsId((int[]) this.checkableButtonTintIds, id)) {
            return ColorResources.getColorStateList(context, R.color.abc_tint_btn_checkable);
        }
        if (id == R.drawable.abc_seekbar_thumb_material) {
            return ColorResources.getColorStateList(context, R.color.abc_tint_seek_thumb);
        }
        return null;
    }

    /**
     * getClass throws NullPointerException on a null queue before any field is stored.
     */
    public DrawableTintHelper(java.util.ArrayDeque workQueue) {
        workQueue.getClass();
        this.colorFilterNormalIds = workQueue;
        this.checkableButtonTintIds = EventHandler.EMPTY_LISTENER;
    }
}
