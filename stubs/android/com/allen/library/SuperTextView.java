/*
 * Stand-in for the SuperTextView library (com.github.lygttpod:SuperTextView, not served on Maven
 * Central): only the members this app calls.
 */
package com.allen.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A row with a text in its centre.
 */
public class SuperTextView extends FrameLayout {
    private final TextView centerView;

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        centerView = new TextView(context);
        addView(centerView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public String getCenterString() {
        return centerView.getText().toString();
    }

    public void setCenterString(String text) {
        centerView.setText(text);
    }
}
