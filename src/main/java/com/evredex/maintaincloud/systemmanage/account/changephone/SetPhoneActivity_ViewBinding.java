package com.evredex.maintaincloud.systemmanage.account.changephone;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evredex.maintaincloud.R;

/**
 * Binds SetPhoneActivity's views and sends clicks on the send-code text, the back icon and the
 * submit button to target.onClick. unbind() undoes all of it and may run only once.
 */
public class SetPhoneActivity_ViewBinding implements Unbinder {
    private SetPhoneActivity target;

    private View view7f0903a4;
    private View view7f09014c;
    private View view7f0903ba;

    public SetPhoneActivity_ViewBinding(final SetPhoneActivity target, View source) {
        this.target = target;

        View view;
        target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'sendBtn' and method 'onClick'");
        target.sendBtn = Utils.castView(view, R.id.tv_send_code, "field 'sendBtn'", TextView.class);
        view7f0903a4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'phone'", EditText.class);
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
        SetPhoneActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.sendBtn = null;
        target.phone = null;
        target.code = null;

        view7f0903a4.setOnClickListener(null);
        view7f0903a4 = null;
        view7f09014c.setOnClickListener(null);
        view7f09014c = null;
        view7f0903ba.setOnClickListener(null);
        view7f0903ba = null;
    }
}
