/*
 * Wires CheckEmailActivity's views and click handling for ButterKnife. The constructor finds each
 * view in source, fills the activity's four view fields, and gives the four clickable views
 * debouncing listeners that all call the activity's onClick. The view fields below keep those
 * clickable views so unbind can detach the listeners. unbind may run only once; a second call
 * throws IllegalStateException.
 */
package com.evredex.maintaincloud.systemmanage.account.changeemail;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evredex.maintaincloud.R;

public class CheckEmailActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the binding as already released.
     */
    private CheckEmailActivity target;

    /**
     * These four are held only so unbind can remove the click listeners; each points at one of
     * tv_send_code, iv_back, tv_submit and tv_check_phone, as assigned in the constructor.
     */
    private View view7f09014c;
    private View view7f0903a4;
    private View view7f0903ba;
    private View view7f090311;

    public CheckEmailActivity_ViewBinding(final CheckEmailActivity target, View source) {
        this.target = target;

        View view;
        target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
        // tv_send_code is both a field and a click target, so it is found once as a plain View,
        // cast for the field and kept for its listener.
        view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'sendBtn' and method 'onClick'");
        target.sendBtn = Utils.castView(view, R.id.tv_send_code, "field 'sendBtn'", TextView.class);
        view7f0903a4 = view;
        // Every listener forwards to the same onClick, which tells the buttons apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.email = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'email'", EditText.class);
        target.code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'code'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        view7f09014c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
        view7f0903ba = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_check_phone, "method 'onClick'");
        view7f090311 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CheckEmailActivity target = this.target;
        // A second unbind fails fast instead of touching views that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.sendBtn = null;
        target.email = null;
        target.code = null;

        // The listeners are removed so these views no longer reach the activity through the target
        // captured by each listener.
        view7f0903a4.setOnClickListener(null);
        view7f0903a4 = null;
        view7f09014c.setOnClickListener(null);
        view7f09014c = null;
        view7f0903ba.setOnClickListener(null);
        view7f0903ba = null;
        view7f090311.setOnClickListener(null);
        view7f090311 = null;
    }
}
