// Stands in for com.google.android.material.progressindicator.LinearProgressIndicator (Material
// Components), which no registry here serves. A horizontal framework ProgressBar.
package com.google.android.material.progressindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class LinearProgressIndicator extends ProgressBar {

    public LinearProgressIndicator(Context context) {
        this(context, null);
    }

    public LinearProgressIndicator(Context context, AttributeSet attrs) {
        // Uses the framework horizontal style and ignores Material indicator attributes.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
