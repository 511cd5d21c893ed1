/*
 * Stand-in for the Android-PickerView 4.1.x library (com.contrarywind:Android-PickerView, not served on
 * Maven Central): only the members this app calls.
 */
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

/**
 * The panel both pickers share. It shows at the bottom of the activity's content over a dimmed
 * backdrop (a tap on the backdrop dismisses it when the options allow), or in a dialog when the
 * options ask for one or the context is no activity.
 */
public class BasePickerView {
    protected final Context context;
    protected final PickerOptions mPickerOptions;
    /** The panel the picker's views go into. */
    protected final LinearLayout contentContainer;
    private FrameLayout rootView;
    private Dialog dialog;

    protected BasePickerView(PickerOptions options) {
        this.mPickerOptions = options;
        this.context = options.context;
        contentContainer = new LinearLayout(context);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        contentContainer.setBackgroundColor(Color.WHITE);
        contentContainer.setClickable(true);
        if (!isDialog()) {
            rootView = new FrameLayout(context);
            rootView.setBackgroundColor(0x60000000);
            rootView.addView(contentContainer, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            rootView.setOnClickListener(v -> {
                if (mPickerOptions.cancelable) {
                    dismiss();
                }
            });
        }
    }

    private boolean isDialog() {
        return mPickerOptions.isDialog || !(context instanceof Activity);
    }

    /** The built-in bar: cancel on the left, the title in the middle, submit on the right. */
    protected View createTopBar() {
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0xFFF5F5F5);
        int padding = dp(15);
        TextView cancel = createBarText(id("btnCancel"), mPickerOptions.textContentCancel,
                mPickerOptions.textSizeSubmitCancel, mPickerOptions.textColorCancel);
        cancel.setPadding(padding, padding, padding, padding);
        TextView title = createBarText(View.NO_ID, mPickerOptions.textContentTitle,
                mPickerOptions.textSizeTitle, mPickerOptions.textColorTitle);
        title.setGravity(Gravity.CENTER);
        TextView submit = createBarText(id("btnSubmit"), mPickerOptions.textContentConfirm,
                mPickerOptions.textSizeSubmitCancel, mPickerOptions.textColorConfirm);
        submit.setPadding(padding, padding, padding, padding);
        bar.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return bar;
    }

    private TextView createBarText(int id, String text, int sizeSp, int color) {
        TextView view = new TextView(context);
        view.setId(id);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setTextColor(color);
        return view;
    }

    /** A wheel set up from the options, for the built-in layouts. */
    protected WheelView createWheel(int id) {
        WheelView wheel = new WheelView(context);
        wheel.setId(id);
        return wheel;
    }

    /** Applies the shared text settings to a wheel. */
    protected void setUpWheel(WheelView wheel, String label, boolean cyclic) {
        wheel.setTextSize(mPickerOptions.textSizeContent);
        wheel.setTextColorCenter(mPickerOptions.textColorCenter);
        wheel.setItemsVisibleCount(mPickerOptions.itemsVisibleCount);
        wheel.setCenterLabel(mPickerOptions.isCenterLabel);
        wheel.setLabel(label);
        wheel.setCyclic(cyclic);
    }

    /**
     * The id of that name (optionspicker, options1..3, btnSubmit, btnCancel: declared in
     * stubs/res/values/pickerview_ids.xml), looked up by name so no R class is needed.
     */
    protected int id(String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    protected int dp(float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public void show() {
        if (isShowing()) {
            return;
        }
        if (isDialog()) {
            if (dialog == null) {
                dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(contentContainer);
                dialog.setCancelable(mPickerOptions.cancelable);
                dialog.setCanceledOnTouchOutside(mPickerOptions.cancelable);
            }
            dialog.show();
        } else {
            ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
            content.addView(rootView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public boolean isShowing() {
        if (isDialog()) {
            return dialog != null && dialog.isShowing();
        }
        return rootView.getParent() != null;
    }

    public void dismiss() {
        if (isDialog()) {
            if (dialog != null) {
                dialog.dismiss();
            }
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }
}
