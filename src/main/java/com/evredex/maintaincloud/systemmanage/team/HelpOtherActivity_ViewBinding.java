/*
 * Connects HelpOtherActivity to its layout. It fills the title and code fields and sends back and
 * submit taps to target.onClick through debouncing listeners. unbind clears the fields and
 * detaches both listeners.
 */
package com.evredex.maintaincloud.systemmanage.team;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evredex.maintaincloud.R;

public class HelpOtherActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, so unbinding a second time throws IllegalStateException.
   */
  private HelpOtherActivity target;

  /**
   * Holds the back view so that its listener can be removed in unbind.
   */
  private View view7f09014c;

  /**
   * Holds the submit view so that its listener can be removed in unbind.
   */
  private View view7f0903ba;

  public HelpOtherActivity_ViewBinding(final HelpOtherActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    // Fails with an error naming field 'code' if the layout has no et_code view.
    target.code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view7f09014c = view;
    // Debouncing lets a rapid double tap reach onClick only once.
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
    HelpOtherActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled before its fields so the guard above catches any repeat call.
    this.target = null;

    target.title = null;
    target.code = null;

    // Detaching the listeners stops the released activity from receiving taps.
    view7f09014c.setOnClickListener(null);
    view7f09014c = null;
    view7f0903ba.setOnClickListener(null);
    view7f0903ba = null;
  }
}
