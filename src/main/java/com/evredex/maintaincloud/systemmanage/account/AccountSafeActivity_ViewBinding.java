/*
 * Connects AccountSafeActivity's annotated fields and click handler to its layout with
 * ButterKnife. The constructor looks up three TextViews and five clickable views inside source and
 * points every click at target.onClick, and unbind undoes all of it. Lookups go through the
 * required-view helpers, so a missing id or wrong view type fails during construction rather than
 * leaving a null field for later code to hit.
 */
package com.evredex.maintaincloud.systemmanage.account;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evredex.maintaincloud.R;

public class AccountSafeActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; a non-null value is how unbind tells that the bindings are still live.
   */
  private AccountSafeActivity target;

  /**
   * Each of the five View fields keeps one click source so unbind can detach the listener set on
   * it.
   */
  private View view2131296588;

  private View view2131296833;

  private View view2131296831;

  private View view2131296832;

  private View view2131296835;

  public AccountSafeActivity_ViewBinding(final AccountSafeActivity target, View source) {
    this.target = target;

    // Reused for each click source before it is copied into its own field.
    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.emailTag = Utils.findRequiredViewAsType(source, R.id.tv_email_tag, "field 'emailTag'", TextView.class);
    target.emailContent = Utils.findRequiredViewAsType(source, R.id.tv_email_content, "field 'emailContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view2131296588 = view;
    // All five listeners forward to the same target.onClick, which switches on view.getId();
    // DebouncingOnClickListener drops a click that follows another too closely.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_change_email, "method 'onClick'");
    view2131296833 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_change_pwd, "method 'onClick'");
    view2131296831 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_change_phone, "method 'onClick'");
    view2131296832 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_del_account, "method 'onClick'");
    view2131296835 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AccountSafeActivity target = this.target;
    // A second unbind throws instead of passing silently, since the fields were already cleared
    // the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.emailTag = null;
    target.emailContent = null;

    // Removing the listeners drops the anonymous classes, which hold the activity through the
    // captured final target parameter.
    view2131296588.setOnClickListener(null);
    view2131296588 = null;
    view2131296833.setOnClickListener(null);
    view2131296833 = null;
    view2131296831.setOnClickListener(null);
    view2131296831 = null;
    view2131296832.setOnClickListener(null);
    view2131296832 = null;
    view2131296835.setOnClickListener(null);
    view2131296835 = null;
  }
}
