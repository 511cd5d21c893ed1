/*
 * Wires four views of the lock screen layout to the activity's single onClick handler and later
 * detaches them; it binds no fields, only click listeners. The constructor looks up each view by
 * id, keeps a reference so unbind can reach it, and installs a debouncing listener that filters
 * rapid repeat clicks. unbind may be called at most once, after which the views and the activity
 * are released.
 */
package com.evredex.maintaincloud.cloudapp.lockscreen;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evredex.weihuyun.R;

public final class LockScreenActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind and used there as the already-unbound flag; the listeners capture the
   * constructor parameter, not this field.
   */
  private LockScreenActivity target;

  private View tvAllView;

  private View tvTurnOnView;

  private View tvTurnOffView;

  private View flSearchView;

  public LockScreenActivity_ViewBinding(LockScreenActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, so the layout must contain all four
    // views.
    view = Utils.findRequiredView(source, R.id.tv_all, "method 'onClick'");
    tvAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_turn_on, "method 'onClick'");
    tvTurnOnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_turn_off, "method 'onClick'");
    tvTurnOffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.gartedor.remote.R.id.fl_search, "method 'onClick'");
    flSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    tvAllView.setOnClickListener(null);
    tvAllView = null;
    tvTurnOnView.setOnClickListener(null);
    tvTurnOnView = null;
    tvTurnOffView.setOnClickListener(null);
    tvTurnOffView = null;
    flSearchView.setOnClickListener(null);
    flSearchView = null;
  }
}
