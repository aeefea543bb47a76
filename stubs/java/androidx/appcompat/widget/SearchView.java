// Stands in for androidx.appcompat.widget.SearchView (AndroidX AppCompat), which no registry here serves.
// The framework SearchView. Its text field class is the top-level SearchView$SearchAutoComplete, the
// name the app code imports.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Extends the framework SearchView; AppCompat's extends LinearLayoutCompat.
 */
public class SearchView extends android.widget.SearchView {

    public SearchView(Context context) {
        super(context);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
