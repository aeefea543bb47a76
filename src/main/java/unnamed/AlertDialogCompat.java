/*
 * A dialog whose theme comes from the caller's alert dialog theme attribute, optionally overlaid
 * by another style, and whose content is built by its controller. The controller is created in the
 * constructor but installs its layout only in onCreate. Title changes go to both the window and
 * the controller.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Window;

/**
 * An alert dialog: title, message or item list or custom view, and up to three buttons, laid out
 * by its controller when the dialog is first shown. Made by DialogBuilder.
 */
public class AlertDialogCompat extends Dialog {
    public final DialogController controller;

    /**
     * Uses the alert dialog theme of context, with the overlay style (if not 0) applied over it.
     */
    public AlertDialogCompat(Context context, int overlayResId) {
        super(context, alertDialogTheme(context));
        if (overlayResId != 0) {
            // force is true, so the overlay's values replace those already in the theme.
            getContext().getTheme().applyStyle(overlayResId, true);
        }
        this.controller = new DialogController(this);
    }

    public static int alertDialogTheme(Context context) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.alertDialogTheme, value, true);
        // When the theme defines no alertDialogTheme attribute, resourceId stays 0.
        return value.resourceId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window's own title bar is removed before the controller installs the layout, since
        // window features must be requested before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.controller.install();
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        this.controller.setTitle(title);
    }
}
