/*
 * Holds three fields that each constructor fills in its own way. One stores a value plus the low
 * three bits of another, one creates an empty 256-slot array of dd with zeroed counters, and one
 * reads styled attributes from an XML element, loading a ConstraintSet when the referenced
 * resource is a layout.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.Xml;

import java.util.ArrayList;

public final class dd {
    public final Object c;
    public int b;
    public int a;

    public dd(int a, int bits) {
        this.c = null;
        this.a = a;
        int low = bits & 7;
        // Keeps b in 1 to 8: bits 13 gives 13 & 7 = 5, bits 16 gives 0, which becomes 8.
        this.b = low == 0 ? 8 : low;
    }

    public dd() {
        this.c = new dd[256];
        this.a = 0;
        this.b = 0;
    }

    public dd(Context context, XmlResourceParser attrSet) {
        this.c = new ArrayList();
        // -1 is the fallback getResourceId returns if the attribute has no resource.
        this.b = -1;
        TypedArray ta = context.obtainStyledAttributes(Xml.asAttributeSet(attrSet), LayoutStyleables.STATE_SET);
        int n = ta.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = ta.getIndex(i);
            if (attr == 0) {
                this.a = ta.getResourceId(attr, this.a);
            } else if (attr == 1) {
                this.b = ta.getResourceId(attr, this.b);
                String resourceType = context.getResources().getResourceTypeName(this.b);
                context.getResources().getResourceName(this.b);
                // Only a layout resource is handed to ConstraintSet.
                if ("layout".equals(resourceType)) {
                    new ConstraintSet().load(context, this.b);
                }
            }
        }
        // Returns the TypedArray to the system; it must not be read after this.
        ta.recycle();
    }
}
