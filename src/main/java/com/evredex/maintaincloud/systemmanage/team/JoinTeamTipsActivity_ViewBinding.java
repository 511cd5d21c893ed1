/*
 * Connects JoinTeamTipsActivity to its layout. It binds four view fields and routes taps on check,
 * submit and back to target.onClick. The check and submit views serve both as fields and as click
 * targets, so each is found once and then cast. unbind clears every field and listener.
 */
package com.evredex.maintaincloud.systemmanage.team;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evredex.maintaincloud.R;

public class JoinTeamTipsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind throws IllegalStateException.
   */
  private JoinTeamTipsActivity target;

  /**
   * Holds the check view so that its listener can be removed later.
   */
  private View view7f09030f;

  /**
   * Holds the submit view so that its listener can be removed later.
   */
  private View view7f0903ba;

  /**
   * Holds the back view so that its listener can be removed later.
   */
  private View view7f09014c;

  public JoinTeamTipsActivity_ViewBinding(final JoinTeamTipsActivity target, View source) {
    this.target = target;

    View view;
    // Looked up untyped first because the same view also gets a click listener below.
    view = Utils.findRequiredView(source, R.id.tv_check, "field 'check' and method 'onClick'");
    // castView checks the view is a TextView and names field 'check' in the error if it is not.
    target.check = Utils.castView(view, R.id.tv_check, "field 'check'", TextView.class);
    view7f09030f = view;
    // Debouncing stops a fast double tap from toggling the tick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.teamInfo = Utils.findRequiredViewAsType(source, R.id.tv_team_info, "field 'teamInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'submit' and method 'onClick'");
    // Same find-then-cast pattern as check, since submit's background is changed by the activity
    // and it also handles taps.
    target.submit = Utils.castView(view, R.id.tv_submit, "field 'submit'", TextView.class);
    view7f0903ba = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    // The back view is not a field, so it is only found and given a listener.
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
    JoinTeamTipsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so a repeat call fails at the guard.
    this.target = null;

    target.check = null;
    target.teamInfo = null;
    target.submit = null;
    target.title = null;

    // Each listener is detached and its holder nulled so none of the views keeps a reference to
    // the activity.
    view7f09030f.setOnClickListener(null);
    view7f09030f = null;
    view7f0903ba.setOnClickListener(null);
    view7f0903ba = null;
    view7f09014c.setOnClickListener(null);
    view7f09014c = null;
  }
}
