/*
 * Connects JoinTeamActivity to its layout. It fills title and phone and routes submit and back
 * taps to target.onClick through debouncing listeners. unbind clears the fields and removes both
 * listeners.
 */
package com.evredex.maintaincloud.systemmanage.team;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evredex.maintaincloud.R;

public class JoinTeamActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, so a second unbind throws IllegalStateException.
   */
  private JoinTeamActivity target;

  /**
   * Holds the submit view so that unbind can detach it.
   */
  private View view7f0903ba;

  /**
   * Holds the back view so that unbind can detach it.
   */
  private View view7f09014c;

  public JoinTeamActivity_ViewBinding(final JoinTeamActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    // The phone view is cast to TextView to match the activity's field type.
    target.phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'phone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
    view7f0903ba = view;
    // Debouncing keeps a double tap on submit from starting two lookups.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view7f09014c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    JoinTeamActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so the guard stops repeated unbinding.
    this.target = null;

    target.title = null;
    target.phone = null;

    // Removing the listeners means later taps no longer reach the activity.
    view7f0903ba.setOnClickListener(null);
    view7f0903ba = null;
    view7f09014c.setOnClickListener(null);
    view7f09014c = null;
  }
}
