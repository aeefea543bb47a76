/*
 * Text field that builds its own ListPopup from the constructor's context, plus a static helper
 * that writes a chosen suggestion back as the field's text.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

/**
 * A text field whose suggestions show in listPopup.
 */
public class AutoCompleteField extends AutoCompleteTextView {
    public final ListPopup listPopup;

    public AutoCompleteField(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.listPopup = new ListPopup(context);
    }

    /** Shows the chosen item as the field's text without filtering the suggestions again. */
    public static void updateText(AutoCompleteField field, Object selectedItem) {
        // The item is turned into text by the field's own conversion, so the shown text follows
        // that conversion rather than the object itself.
        field.setText(field.convertSelectionToString(selectedItem), false);
    }
}
