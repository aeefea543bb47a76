/*
 * Item click handler for two popup types chosen by kind. Kind 0 drives a DropdownPopup's spinner;
 * any other value drives an AutoCompleteField's list popup. Both paths dismiss the popup after
 * handling the click.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

public final class PopupItemClickListener implements AdapterView.OnItemClickListener {

    public final int kind;
    public final Object target;

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        int kind = this.kind;
        Object target = this.target;
        if (kind == 0) {
            DropdownPopup dropdown = (DropdownPopup) target;
            AdapterView spinner = dropdown.spinner;
            spinner.setSelection(position);
            // performItemClick is called only when the spinner has its own listener, and the id it
            // passes comes from the dropdown's adapter.
            if (spinner.getOnItemClickListener() != null) {
                spinner.performItemClick(view, position, dropdown.adapter.getItemId(position));
            }
            dropdown.dismiss();
            return;
        }
        AutoCompleteField field = (AutoCompleteField) target;
        ListPopup popup = field.listPopup;
        // A negative position means no adapter row was clicked. The text then comes from the
        // list's selected item while the popup is showing, or is null when it is hidden.
        AutoCompleteField.updateText(field, position < 0 ? !popup.popupWindow.isShowing() ? null : popup.dropDownList.getSelectedItem() : field.getAdapter().getItem(position));
        AdapterView.OnItemClickListener onItemClickListener = field.getOnItemClickListener();
        if (onItemClickListener != null) {
            // A missing view or a negative position is filled in from the list's selection. With
            // the popup hidden, the values become null, -1 and Long.MIN_VALUE. For example, a
            // keyboard pick with position -1 reports the list's selected position.
            if (view == null || position < 0) {
                if (!popup.popupWindow.isShowing()) {
                    view = null;
                } else {
                    view = popup.dropDownList.getSelectedView();
                }
                if (!popup.popupWindow.isShowing()) {
                    position = -1;
                } else {
                    position = popup.dropDownList.getSelectedItemPosition();
                }
                if (!popup.popupWindow.isShowing()) {
                    id = Long.MIN_VALUE;
                } else {
                    id = popup.dropDownList.getSelectedItemId();
                }
            }
            onItemClickListener.onItemClick(popup.dropDownList, view, position, id);
        }
        popup.dismiss();
    }

    public PopupItemClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
