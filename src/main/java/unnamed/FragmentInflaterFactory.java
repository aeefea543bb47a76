/*
 * Acts as a LayoutInflater factory for two kinds of tag. A tag equal to the
 * FragmentContainerLayout class name gets a new layout bound to the ScrollController. For a
 * fragment tag, the class name, id and tag are read from the attributes, and the class is loaded
 * and checked against FragmentBase. Any other name, and a fragment tag whose class is missing or
 * is not a FragmentBase, returns null, so the inflater creates the view itself. The three-argument
 * onCreateView forwards with no parent.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;

public final class FragmentInflaterFactory implements LayoutInflater.Factory2 {

    public final ScrollController fragmentManager;

    public FragmentInflaterFactory(ScrollController fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override
    public final View onCreateView(View parent, String name, Context context, AttributeSet attributeSet) {
        // The name is compared with the class's fully qualified name, so only that exact tag
        // matches.
        if (FragmentContainerLayout.class.getName().equals(name)) {
            return new FragmentContainerLayout(context, attributeSet, fragmentManager);
        }
        if ("fragment".equals(name)) {
            // The un-namespaced class attribute takes precedence. Styled attribute index 0 is read
            // only when it is absent.
            String className = attributeSet.getAttributeValue(null, "class");
            TypedArray attributes = context.obtainStyledAttributes(attributeSet, FragmentStyleable.ATTRS);
            int parentId = 0;
            if (className == null) {
                className = attributes.getString(0);
            }
            // Index 1 is read as the resource id and index 2 as the tag, and recycle comes after
            // the last read.
            int resourceId = attributes.getResourceId(1, View.NO_ID);
            String tag = attributes.getString(2);
            attributes.recycle();
            if (className != null) {
                ClassLoader classLoader = context.getClassLoader();
                boolean isFragment = false;
                try {
                    isFragment = FragmentBase.class.isAssignableFrom(FragmentClassFactory.loadClass(classLoader, className));
                } catch (ClassNotFoundException e) {
                    // An unknown class is treated as not being a fragment.
                }
                if (isFragment) {
                    if (parent != null) {
                        parentId = parent.getId();
                    }
                    // parentId stays 0 when there is no parent view. So this fails only for a
                    // parent whose id is View.NO_ID with no id or tag given.
                    if (parentId == View.NO_ID && resourceId == View.NO_ID && tag == null) {
                        throw new IllegalArgumentException(attributeSet.getPositionDescription()
                                + ": Must specify unique android:id, android:tag, or have a parent with an id for "
                                + className);
                    }
                    if (resourceId != View.NO_ID) {
                        fragmentManager.lookupFragment();
                    }
                    // With a tag given, the added list is scanned from its end and then the active
                    // fragments are scanned. The first non-null entry found ends inflation with
                    // null.
                    if (tag != null) {
                        FragmentRecords records = fragmentManager.fragmentRecords;
                        ArrayList added = records.addedFragments;
                        for (int index = added.size() - 1; index >= 0; index--) {
                            if (added.get(index) != null) {
                                FragmentLookup.onFragmentFound();
                                return null;
                            }
                        }
                        for (Object fragment : records.activeFragments.values()) {
                            if (fragment == null) {
                                continue;
                            }
                            FragmentLookup.onFragmentFound();
                            return null;
                        }
                    }
                    if (parentId != View.NO_ID) {
                        fragmentManager.lookupFragment();
                    }
                    FragmentClassFactory fragmentFactory = fragmentManager.fragmentFactory;
                    context.getClassLoader();
                    fragmentFactory.instantiate(className);
                    throw null;
                }
            }
        }
        return null;
    }

    @Override
    public final View onCreateView(String name, Context context, AttributeSet attributeSet) {
        return onCreateView(null, name, context, attributeSet);
    }
}
