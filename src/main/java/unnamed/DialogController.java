/*
 * Builds a simple alert dialog's view tree in code. apply copies the content from DialogParams
 * into fields. install, run after apply, creates a vertical layout with an optional title,
 * scrolling message, item list and custom view, followed by a button row, and keeps the created
 * views for later updates such as setTitle. Every button press and item pick calls its listener
 * first and then dismisses the dialog, so no listener keeps the dialog open. Any content left null
 * simply produces no view.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Lays out an AlertDialogCompat: the title, then the message, the item list or the custom view,
 * then a row with the neutral button at the start and the negative and positive buttons at the
 * end. A button click or an item pick calls its listener, then closes the dialog. The views exist
 * once the dialog has been shown.
 */
public final class DialogController {
    public final AlertDialogCompat dialog;
    public CharSequence title;
    public TextView titleView;
    public CharSequence message;
    public TextView messageView;
    public CharSequence[] items;
    /**
     * Receives item picks, with the picked position passed as which.
     */
    public DialogInterface.OnClickListener onClick;
    /**
     * Set by install only when items exist, and null otherwise.
     */
    public ListView listView;
    public View customView;
    public CharSequence positiveText;
    public DialogInterface.OnClickListener positiveListener;
    /**
     * Null until install, and still null afterwards when positiveText is null; the negative and
     * neutral buttons follow the same rule.
     */
    public Button positiveButton;
    public CharSequence negativeText;
    public DialogInterface.OnClickListener negativeListener;
    public Button negativeButton;
    public CharSequence neutralText;
    public DialogInterface.OnClickListener neutralListener;
    public Button neutralButton;

    public DialogController(AlertDialogCompat dialog) {
        this.dialog = dialog;
    }

    public final void apply(DialogParams params) {
        // Only references are copied and no view is touched, so this can run before the dialog has
        // a window. Cancelability and the dismiss listener are not copied; the dialog receives
        // them directly.
        this.title = params.title;
        this.message = params.message;
        this.items = params.items;
        this.onClick = params.onClick;
        this.customView = params.customView;
        this.positiveText = params.positiveText;
        this.positiveListener = params.positiveListener;
        this.negativeText = params.negativeText;
        this.negativeListener = params.negativeListener;
        this.neutralText = params.neutralText;
        this.neutralListener = params.neutralListener;
    }

    public final void setTitle(CharSequence title) {
        this.title = title;
        // Before install only the stored title changes, and install uses it when it builds the
        // views; afterwards the visible title updates too.
        if (this.titleView != null) {
            this.titleView.setText(title);
        }
    }

    // Builds the views and sets them as the dialog's content.
    public final void install() {
        Context context = this.dialog.getContext();
        // Sizes are given in dp and converted with the screen density; 24 dp at density 2.0 gives
        // 48 px.
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (24.0f * density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // The bottom padding of 8 dp sits below the button row.
        root.setPadding(0, padding, 0, (int) (8.0f * density));

        if (this.title != null) {
            TextView titleView = new TextView(context);
            titleView.setTextAppearance(android.R.style.TextAppearance_DeviceDefault_Large);
            titleView.setText(this.title);
            // The 16 dp under the title separates it from the body.
            titleView.setPadding(padding, 0, padding, (int) (16.0f * density));
            root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            this.titleView = titleView;
        }
        // Weight 1 in the vertical layout lets the body share the height left after the title and
        // buttons.
        LinearLayout.LayoutParams bodyParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
        if (this.message != null) {
            TextView messageView = new TextView(context);
            messageView.setTextAppearance(android.R.style.TextAppearance_DeviceDefault_Medium);
            messageView.setText(this.message);
            messageView.setPadding(padding, 0, padding, 0);
            // The message sits in a ScrollView so long text scrolls instead of pushing the buttons
            // out of the dialog.
            ScrollView scrollView = new ScrollView(context);
            scrollView.addView(messageView);
            root.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
            this.messageView = messageView;
        }
        if (this.items != null) {
            ListView listView = new ListView(context);
            // Each item is shown in the platform's one-line list row.
            listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, this.items));
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (DialogController.this.onClick != null) {
                        // The dialog is passed as the DialogInterface and the position as which,
                        // so the listener gets the picked index.
                        DialogController.this.onClick.onClick(DialogController.this.dialog, position);
                    }
                    // The dialog closes after every pick, even without a listener.
                    DialogController.this.dialog.dismiss();
                }
            });
            root.addView(listView, bodyParams);
            this.listView = listView;
        }
        if (this.customView != null) {
            FrameLayout frame = new FrameLayout(context);
            // A view can have only one parent, and adding it to a second one throws. The custom
            // view is therefore detached first, for example from an earlier install.
            ViewGroup oldParent = (ViewGroup) this.customView.getParent();
            if (oldParent != null) {
                oldParent.removeView(this.customView);
            }
            frame.addView(this.customView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            root.addView(frame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
        }

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        // END gravity pushes the buttons to the end edge, which is the right edge in left-to-right
        // layouts.
        buttons.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        buttons.setPadding((int) (16.0f * density), (int) (8.0f * density), (int) (16.0f * density), 0);
        // Buttons are added in row order: neutral, then a spacer, then negative, then positive, so
        // positive ends up last.
        this.neutralButton = addButton(buttons, this.neutralText, this.neutralListener, DialogInterface.BUTTON_NEUTRAL);
        if (this.neutralButton != null) {
            // Pushes the other buttons to the end of the row.
            buttons.addView(new View(context), new LinearLayout.LayoutParams(0, 0, 1.0f));
        }
        this.negativeButton = addButton(buttons, this.negativeText, this.negativeListener, DialogInterface.BUTTON_NEGATIVE);
        this.positiveButton = addButton(buttons, this.positiveText, this.positiveListener, DialogInterface.BUTTON_POSITIVE);
        // Without any button text the row is left out entirely.
        if (buttons.getChildCount() > 0) {
            root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // This replaces any earlier content, so a second install rebuilds the whole tree.
        this.dialog.setContentView(root);
    }

    // Adds the button when it has a text; null otherwise.
    private Button addButton(LinearLayout row, CharSequence text, DialogInterface.OnClickListener listener, int which) {
        if (text == null) {
            return null;
        }
        // Passing null attributes with the borderless style attribute gives a flat text button
        // styled by the theme.
        Button button = new Button(row.getContext(), null, android.R.attr.borderlessButtonStyle);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // which is captured per button, so one listener set on several buttons can
                    // tell them apart.
                    listener.onClick(DialogController.this.dialog, which);
                }
                // The dialog closes after every press, with or without a listener.
                DialogController.this.dialog.dismiss();
            }
        });
        row.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return button;
    }
}
