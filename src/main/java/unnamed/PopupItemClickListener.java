package unnamed;

import android.view.View;
import android.widget.AdapterView;

/**
 * Kind 0 targets a DropdownPopup spinner. Any other kind targets an AutoCompleteField.
 */
public final class PopupItemClickListener implements AdapterView.OnItemClickListener {

    public final int kind;
    public final Object target;

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        int i = this.kind;
        Object obj = this.target;
        if (i == 0) {
            DropdownPopup dropdown = (DropdownPopup) obj;
            AdapterView listView = dropdown.spinner;
            listView.setSelection(position);
            // Also fires the spinner's own item click listener, with the adapter's id for that
            // position.
            if (listView.getOnItemClickListener() != null) {
                listView.performItemClick(view, position, dropdown.adapter.getItemId(position));
            }
            dropdown.dismiss();
            return;
        }
        AutoCompleteField field = (AutoCompleteField) obj;
        ListPopup helper = field.listPopup;
        // A negative position means no specific item. The list's selected item is used while the
        // popup shows, otherwise null.
        AutoCompleteField.updateText(field, position < 0 ? !helper.popupWindow.isShowing() ? null : helper.dropDownList.getSelectedItem() : field.getAdapter().getItem(position));
        AdapterView.OnItemClickListener onItemClickListener = field.getOnItemClickListener();
        if (onItemClickListener != null) {
            // Missing view or position is filled from the popup's current selection. When hidden,
            // these become null, -1 and Long.MIN_VALUE.
            if (view == null || position < 0) {
                if (!helper.popupWindow.isShowing()) {
                    view = null;
                } else {
                    view = helper.dropDownList.getSelectedView();
                }
                if (!helper.popupWindow.isShowing()) {
                    position = -1;
                } else {
                    position = helper.dropDownList.getSelectedItemPosition();
                }
                if (!helper.popupWindow.isShowing()) {
                    id = Long.MIN_VALUE;
                } else {
                    id = helper.dropDownList.getSelectedItemId();
                }
            }
            onItemClickListener.onItemClick(helper.dropDownList, view, position, id);
        }
        // The popup is dismissed after the listener has run.
        helper.dismiss();
    }

    public PopupItemClickListener(int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
    }
}
