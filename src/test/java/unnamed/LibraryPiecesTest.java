/*
 * Runs three independent checks under Robolectric, which supplies the application context the
 * RecyclerView needs. The first draws a FastScrollerDecoration onto a canvas that only sums
 * translate calls, and expects both sums to end at zero. The second schedules an AsyncTimeout
 * through HakuxUtils and expects it directly after AsyncTimeout's static queue head. The third
 * expects a ParameterSet built from a one-entry map to yield an equal KeyValue first.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.Iterator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Library pieces with rules of their own: scroll bar drawing, timeouts, parameter sets. */
@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {
    /** A canvas that sums its translations. */
    static final class TranslationCanvas extends Canvas {
        /**
         * Running totals of every translate call; save and restore are not overridden, so only
         * explicit reverse translations bring them back to zero.
         */
        float x;
        float y;

        @Override
        public void translate(float dx, float dy) {
            x += dx;
            y += dy;
        }
    }

    @Test
    public void fastScrollerDrawLeavesTheCanvasWhereItFoundIt() {
        FastScrollerDecoration scroller = new FastScrollerDecoration(new RecyclerView(RuntimeEnvironment.getApplication()),
                new StateListDrawable(), new ColorDrawable(), new StateListDrawable(), new ColorDrawable(), 10, 0, 0);
        scroller.animationState = 2;
        scroller.verticalVisible = true;
        TranslationCanvas canvas = new TranslationCanvas();
        scroller.drawDecoration(canvas, scroller.recyclerView);
        assertEquals(0.0f, canvas.x, 0.0f);
        assertEquals(0.0f, canvas.y, 0.0f);
    }

    @Test
    public void scheduledTimeoutIsQueuedUnderTheLock() {
        AsyncTimeout timeout = new AsyncTimeout();
        HakuxUtils.scheduleTimeout(timeout, 60_000_000_000L, false);
        // AsyncTimeout.head is static, so this check reads queue state shared with any other code
        // in the same process that schedules timeouts.
        assertSame(timeout, AsyncTimeout.head.next);
    }

    @Test
    public void parameterSetIteratesEntriesWithValues() {
        Iterator entries = new ParameterSet(Collections.singletonMap("size", 3)).iterator();
        assertEquals(new KeyValue("size", 3), entries.next());
    }
}
