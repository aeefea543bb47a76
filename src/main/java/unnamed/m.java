package unnamed;

import android.graphics.RectF;

/**
 * A corner size that is the same for any bounds.
 */
public final class m implements af {
    public final float size;

    public m(float size) {
        this.size = size;
    }

    @Override
    public float getCornerSize(RectF bounds) {
        return size;
    }
}
