/*
 * Holds one typed custom attribute value and builds it from an XML element. parseAttributes reads
 * the styled attributes of the parser's current element, picks a name and the last typed value
 * seen, and stores one AttributeValue in the caller's map. setValue routes a value into the field
 * that matches valueType, so valueType must be set before it is called; both constructors and
 * parseAttributes set it first.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.TypedValue;
import android.util.Xml;

import java.util.HashMap;

public final class AttributeValue {
    public int colorValue;
    public boolean booleanValue;
    public int intValue;
    public float floatValue;
    public String stringValue;
    public int valueType;
    public boolean isOverride = false;

    public AttributeValue() {
    }

    /**
     * Only valueType is taken from copy; isOverride stays false and the other fields are filled
     * only by setValue.
     */
    public AttributeValue(AttributeValue copy, Object value) {
        this.valueType = copy.valueType;
        setValue(value);
    }

    /**
     * The loop keeps only the last name and the last value it reads, so an element with two value
     * attributes stores the one read last under a single key. At most one map entry is added per
     * call, and it replaces any entry with the same name.
     */
    public static void parseAttributes(Context context, XmlResourceParser parser, HashMap<String, AttributeValue> map) {
        String name = null;
        TypedArray array = context.obtainStyledAttributes(Xml.asAttributeSet(parser), LayoutStyleables.CUSTOM_ATTRIBUTE);
        int count = array.getIndexCount();
        boolean isOverride = false;
        int type = 0;
        Object value = null;
        for (int i = 0; i < count; i++) {
            int attr = array.getIndex(i);
            if (attr == 0) {
                name = array.getString(attr);
                if (name != null && name.length() > 0) {
                    // Capitalizes the first letter, so textColor becomes TextColor; a name read
                    // from index 10 keeps its case.
                    name = Character.toUpperCase(name.charAt(0)) + name.substring(1);
                }
            } else if (attr == 10) {
                name = array.getString(attr);
                isOverride = true;
            } else if (attr == 1) {
                type = 6;
                value = Boolean.valueOf(array.getBoolean(attr, false));
            } else if (attr == 3) {
                type = 3;
                value = Integer.valueOf(array.getColor(attr, 0));
            } else if (attr == 2) {
                value = Integer.valueOf(array.getColor(attr, 0));
                type = 4;
            } else if (attr == 7) {
                type = 7;
                // The unit is dp, so the result is the dimension times the display density, e.g. 8
                // at density 2.0 gives 16.
                value = Float.valueOf(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, array.getDimension(attr, 0.0f), context.getResources().getDisplayMetrics()));
            } else if (attr == 4) {
                type = 7;
                value = Float.valueOf(array.getDimension(attr, 0.0f));
            } else if (attr == 5) {
                type = 2;
                // NaN is the default when the attribute has no float value.
                value = Float.valueOf(array.getFloat(attr, Float.NaN));
            } else if (attr == 6) {
                type = 1;
                value = Integer.valueOf(array.getInteger(attr, -1));
            } else if (attr == 9) {
                type = 5;
                value = array.getString(attr);
            } else if (attr == 8) {
                type = 8;
                int resId = array.getResourceId(attr, -1);
                // When the attribute is not a resource reference, its raw integer is used instead,
                // and that is still -1 if it is absent too.
                if (resId == -1) {
                    resId = array.getInt(attr, -1);
                }
                value = Integer.valueOf(resId);
            }
        }
        // Nothing is stored if either the name or the value is missing.
        if (!(name == null || value == null)) {
            AttributeValue attrValue = new AttributeValue();
            attrValue.valueType = type;
            attrValue.isOverride = isOverride;
            attrValue.setValue(value);
            map.put(name, attrValue);
        }
        // Recycled only after every read, since a TypedArray must not be used once it is recycled.
        array.recycle();
    }

    public final void setValue(Object value) {
        // The cases are the indices returned by TypeCodeIndex.indexOf, not raw valueType codes. Unmatched values
        // leave every field unchanged.
        switch (TypeCodeIndex.indexOf(this.valueType)) {
            case 0:
            case 7:
                this.intValue = ((Integer) value).intValue();
                return;
            case 1:
                this.floatValue = ((Float) value).floatValue();
                return;
            case 2:
            case 3:
                this.colorValue = ((Integer) value).intValue();
                return;
            case 4:
                this.stringValue = (String) value;
                return;
            case 5:
                this.booleanValue = ((Boolean) value).booleanValue();
                return;
            case 6:
                this.floatValue = ((Float) value).floatValue();
                return;
            default:
                return;
        }
    }
}
