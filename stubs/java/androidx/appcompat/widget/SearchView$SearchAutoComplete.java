// Stands in for androidx.appcompat.widget.SearchView.SearchAutoComplete (AndroidX AppCompat), which no
// registry here serves; the app code imports it by its binary name, so it is a top-level class here.
// A search text field; f is set while the soft keyboard should be shown once it can be.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

/**
 * Top-level here; AppCompat nests it in SearchView and extends AppCompatAutoCompleteTextView.
 */
public class SearchView$SearchAutoComplete extends AutoCompleteTextView {
    /** Whether a soft-keyboard request is pending. */
    public boolean f;

    public SearchView$SearchAutoComplete(Context context) {
        super(context);
    }

    public SearchView$SearchAutoComplete(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
