/*
 * Wires CheckPwdActivity to its layout with ButterKnife: title, phone and password are looked up
 * as required views, and back, submit, check-email and check-phone each get a debouncing listener
 * that forwards to target.onClick. unbind nulls the four fields, detaches the four listeners and
 * throws when called a second time.
 */
package com.evredex.maintaincloud.systemmanage.account;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evredex.maintaincloud.R;

public class CheckPwdActivity_ViewBinding implements Unbinder {
  private CheckPwdActivity target;

  private View view2131297040;

  private View view2131296588;

  private View view2131297210;

  private View view2131297041;

  public CheckPwdActivity_ViewBinding(final CheckPwdActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    // tv_check_email is both a bound field and a click source, so it is found once, cast to
    // TextView and then given its listener.
    view = Utils.findRequiredView(source, R.id.tv_check_email, "field 'checkEmail' and method 'onClick'");
    target.checkEmail = Utils.castView(view, R.id.tv_check_email, "field 'checkEmail'", TextView.class);
    view2131297040 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'phone'", EditText.class);
    // The pwd field is filled from R.id.et_code; the id and field name differ, so renaming either
    // side must keep this lookup in step.
    target.pwd = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'pwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view2131296588 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Submit starts the password check through onClick, so the debounce here also limits repeated
    // checkPassword requests from fast taps.
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
    view2131297210 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_check_phone, "method 'onClick'");
    view2131297041 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CheckPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first so that any later unbind fails at the null check above.
    this.target = null;

    target.title = null;
    target.checkEmail = null;
    target.phone = null;
    target.pwd = null;

    // Each listener removed here is one set in the constructor; adding a click source means adding
    // both a set and a removal.
    view2131297040.setOnClickListener(null);
    view2131297040 = null;
    view2131296588.setOnClickListener(null);
    view2131296588 = null;
    view2131297210.setOnClickListener(null);
    view2131297210 = null;
    view2131297041.setOnClickListener(null);
    view2131297041 = null;
  }
}
