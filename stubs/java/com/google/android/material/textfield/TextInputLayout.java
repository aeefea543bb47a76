// Stands in for com.google.android.material.textfield.TextInputLayout (Material Components), which no
// registry here serves. A vertical LinearLayout around a text field that shows an error text under it
// (setError), and an end icon button (c.g, hidden unless a caller shows it).
package com.google.android.material.textfield;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TextInputLayout extends LinearLayout {
    /** The end part of the field: g is its icon button. */
    public final EndLayout c;
    private TextView errorView;

    public TextInputLayout(Context context) {
        this(context, null);
    }

    public TextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The end icon is never added to the layout, so showing it displays nothing, unlike
        // Material.
        c = new EndLayout(new ImageButton(context));
        c.g.setVisibility(View.GONE);
    }

    /** Shows the error text under the field, or hides it when error is null or empty. */
    public void setError(CharSequence error) {
        if (error == null || error.length() == 0) {
            if (errorView != null) {
                errorView.setText(null);
                errorView.setVisibility(View.GONE);
            }
            return;
        }
        if (errorView == null) {
            errorView = new TextView(getContext());
            // Fixed red text, unlike Material, which takes the error color from the theme.
            errorView.setTextColor(Color.rgb(0xD3, 0x2F, 0x2F));
            addView(errorView);
        }
        errorView.setText(error);
        errorView.setVisibility(View.VISIBLE);
    }

    public CharSequence getError() {
        return errorView != null && errorView.getVisibility() == View.VISIBLE ? errorView.getText() : null;
    }

    /** The end part of a text input layout. */
    public static final class EndLayout {
        /** The end icon button. */
        public final View g;

        EndLayout(View endIcon) {
            this.g = endIcon;
        }
    }
}
