/*
 * Scans a layout XML resource once and maps each element's android:id resource id to its tag name,
 * in document order. Calling load again merges another layout. A later element with the same id
 * replaces the tag name but keeps the id's first position in the LinkedHashMap.
 */
package unnamed;

import android.content.Context;
import android.content.res.XmlResourceParser;

import java.util.LinkedHashMap;

import org.xmlpull.v1.XmlPullParser;

/**
 * Constraint set read from a layout: load(context, layoutId) records, for every view with an id, the
 * tag name of its element.
 */
public final class ConstraintSet {
    public final LinkedHashMap<Integer, String> views = new LinkedHashMap<>();

    public void load(Context context, int layoutId) {
        XmlResourceParser parser = context.getResources().getXml(layoutId);
        try {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    // Returns the default 0 when the element has no android:id attribute, so such
                    // elements are skipped.
                    int id = parser.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "id", 0);
                    if (id != 0) {
                        views.put(id, parser.getName());
                    }
                }
            }
        } catch (Exception e) {
            // Any parse or I/O error is wrapped with the layout id; the finally block closes the
            // parser either way.
            throw new IllegalStateException("Error reading layout " + layoutId, e);
        } finally {
            parser.close();
        }
    }
}
