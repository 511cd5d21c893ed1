/*
 * Wires LoginActivity to its layout. The constructor finds each required view in source, stores
 * those the activity declares as fields, and gives each clickable view a debouncing listener that
 * forwards to the activity's onClick. Those views are also kept here so unbind can detach their
 * listeners; unbind works only once.
 */
package com.evredex.maintaincloud.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evredex.maintaincloud.R;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Nulled at the start of unbind; a null value means the bindings are already released.
     */
    private LoginActivity target;

    /**
     * One per clickable view, kept only so unbind can remove its listener.
     */
    private View view2131297180;
    private View view2131297117;
    private View view2131296588;
    private View view2131297095;
    private View view2131297119;

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // The text fields get no listener; each is found and cast in one step, failing with the
        // quoted description if missing or of the wrong type.
        target.phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'phone'", EditText.class);
        target.pwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'pwd'", EditText.class);
        view = Utils.findRequiredView(source, com.evredex.weihuyun.R.id.tv_right, "field 'register' and method 'onClick'");
        target.register = Utils.castView(view, com.evredex.weihuyun.R.id.tv_right, "field 'register'", TextView.class);
        view2131297180 = view;
        // The debouncing listener suppresses rapid repeated clicks, so a double tap does not run
        // onClick twice in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_login, "field 'submit' and method 'onClick'");
        target.submit = Utils.castView(view, R.id.tv_login, "field 'submit'", TextView.class);
        view2131297117 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'back' and method 'onClick'");
        target.back = Utils.castView(view, R.id.iv_back, "field 'back'", ImageView.class);
        view2131296588 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The forgot-password and code-login views have no activity field and are bound only for
        // clicks.
        view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "method 'onClick'");
        view2131297095 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_login_by_code, "method 'onClick'");
        view2131297119 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The field is nulled before anything is cleared, so a second call throws instead of
        // touching released views.
        LoginActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.phone = null;
        target.pwd = null;
        target.register = null;
        target.submit = null;
        target.back = null;

        // Detaching each listener stops a retained view from calling into the finished activity.
        view2131297180.setOnClickListener(null);
        view2131297180 = null;
        view2131297117.setOnClickListener(null);
        view2131297117 = null;
        view2131296588.setOnClickListener(null);
        view2131296588 = null;
        view2131297095.setOnClickListener(null);
        view2131297095 = null;
        view2131297119.setOnClickListener(null);
        view2131297119 = null;
    }
}
