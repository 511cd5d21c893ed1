/*
 * Connects CheckPhoneActivity's annotated fields to the views in its layout and routes clicks from
 * four views to its single onClick. The constructor looks up each view by id and keeps the
 * clickable ones in fields so unbind can detach their listeners. unbind nulls the target's view
 * fields and clears those listeners, and a second call throws IllegalStateException because the
 * target reference is already gone.
 */
package com.evredex.maintaincloud.systemmanage.account.changephone;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evredex.maintaincloud.R;

public class CheckPhoneActivity_ViewBinding implements Unbinder {
    private CheckPhoneActivity target;

    /**
     * Clickable views, kept only so unbind can remove their listeners; each is assigned right
     * after its lookup in the constructor.
     */
    private View view2131297188;
    private View view2131296588;
    private View view2131297210;
    private View view2131297040;

    public CheckPhoneActivity_ViewBinding(final CheckPhoneActivity target, View source) {
        this.target = target;

        View view;
        target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'",
            TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'",
            ImageView.class);
        view2131296588 = view;
        // DebouncingOnClickListener drops rapid repeat taps and forwards the rest to doClick,
        // which passes the view to onClick so it can switch on the id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'sendBtn' and method 'onClick'");
        target.sendBtn = Utils.castView(view, R.id.tv_send_code, "field 'sendBtn'",
            TextView.class);
        view2131297188 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_check_email, "field 'checkEmail' and method 'onClick'");
        target.checkEmail = Utils.castView(view, R.id.tv_check_email, "field 'checkEmail'",
            TextView.class);
        view2131297040 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // title, phone, code and tvTip get no listener, so no extra reference is kept for them.
        target.phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'phone'",
            EditText.class);
        target.code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'code'",
            EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
        target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'",
            TextView.class);
        view2131297210 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'",
            TextView.class);
    }

    @Override
    public void unbind() {
        // The target is copied and the field nulled first, so a repeated unbind hits the null
        // check and throws instead of clearing fields twice.
        CheckPhoneActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.title = null;
        target.ivBack = null;
        target.sendBtn = null;
        target.checkEmail = null;
        target.phone = null;
        target.code = null;
        target.tvSubmit = null;
        target.tvTip = null;

        view2131296588.setOnClickListener(null);
        view2131296588 = null;
        view2131297188.setOnClickListener(null);
        view2131297188 = null;
        view2131297040.setOnClickListener(null);
        view2131297040 = null;
        view2131297210.setOnClickListener(null);
        view2131297210 = null;
    }
}
