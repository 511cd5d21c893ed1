/*
 * Binds SetEmailActivity's four view fields for ButterKnife and attaches debouncing click
 * listeners to tv_send_code, iv_back and tv_submit, each forwarding to the activity's onClick. The
 * three view fields below keep those clickable views so unbind can null the activity's fields and
 * detach every listener. unbind may run only once; a second call throws IllegalStateException.
 */
package com.evredex.maintaincloud.systemmanage.account.changeemail;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evredex.maintaincloud.R;

public class SetEmailActivity_ViewBinding implements Unbinder {
    private SetEmailActivity target;

    private View view7f09014c;
    private View view7f0903a4;
    private View view7f0903ba;

    public SetEmailActivity_ViewBinding(final SetEmailActivity target, View source) {
        this.target = target;

        View view;
        target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
        // sendBtn is found once as a View, cast for the field and reused for its listener, since
        // it is both a field and a click target.
        view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'sendBtn' and method 'onClick'");
        target.sendBtn = Utils.castView(view, R.id.tv_send_code, "field 'sendBtn'", TextView.class);
        view7f0903a4 = view;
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
    }

    @Override
    public void unbind() {
        SetEmailActivity target = this.target;
        // A null target means the bindings were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.sendBtn = null;
        target.email = null;
        target.code = null;

        // Detaching the listeners drops the reference to the activity that each one captured.
        view7f0903a4.setOnClickListener(null);
        view7f0903a4 = null;
        view7f09014c.setOnClickListener(null);
        view7f09014c = null;
        view7f0903ba.setOnClickListener(null);
        view7f0903ba = null;
    }
}
