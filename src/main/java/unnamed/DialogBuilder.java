/*
 * Collects dialog settings into a DialogParams and turns them into an AlertDialogCompat. Each
 * setter stores text resolved through the builder's context, plus an optional listener, and
 * returns this for chaining. create copies the params into the dialog's controller and sets
 * cancelability and the dismiss listener; show also displays the dialog. Resource texts are
 * resolved when set, so the builder's context decides their language.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Builds an AlertDialogCompat. themeResId is a theme overlay applied over the platform's alert
 * dialog theme, or 0 for that theme alone. Button listeners may be null: the button then only
 * closes the dialog.
 */
public final class DialogBuilder {
    public final int themeResId;
    public final DialogParams params;

    public DialogBuilder(Context context, int themeResId) {
        this.themeResId = themeResId;
        this.params = new DialogParams(context);
    }

    public final DialogBuilder setTitle(int titleResId) {
        // getText keeps any styling spans of the string resource.
        this.params.title = this.params.context.getText(titleResId);
        return this;
    }

    public final DialogBuilder setTitle(CharSequence title) {
        this.params.title = title;
        return this;
    }

    public final DialogBuilder setMessage(int messageResId) {
        this.params.message = this.params.context.getText(messageResId);
        return this;
    }

    public final DialogBuilder setPositiveButton(int textResId, DialogInterface.OnClickListener listener) {
        this.params.positiveText = this.params.context.getText(textResId);
        // Calling this again replaces both the text and the listener of the positive button.
        this.params.positiveListener = listener;
        return this;
    }

    public final DialogBuilder setNegativeButton(int textResId, DialogInterface.OnClickListener listener) {
        this.params.negativeText = this.params.context.getText(textResId);
        this.params.negativeListener = listener;
        return this;
    }

    public final DialogBuilder setNeutralButton(int textResId, DialogInterface.OnClickListener listener) {
        this.params.neutralText = this.params.context.getText(textResId);
        this.params.neutralListener = listener;
        return this;
    }

    public final AlertDialogCompat create() {
        // create leaves the params untouched, so the same builder can make further dialogs.
        AlertDialogCompat dialog = new AlertDialogCompat(this.params.context, this.themeResId);
        DialogParams params = this.params;
        // Only the content is copied here; the controller builds the views later, when the dialog
        // is shown.
        dialog.controller.apply(params);
        dialog.setCancelable(params.cancelable);
        // A null listener clears any dismiss listener set before.
        dialog.setOnDismissListener(params.onDismissListener);
        return dialog;
    }

    // Creates the dialog and shows it.
    public final AlertDialogCompat show() {
        AlertDialogCompat dialog = create();
        // Like any dialog, it is shown from the UI thread.
        dialog.show();
        return dialog;
    }
}
