/*
 * Connects AddOuterTeamActivity to its layout. The constructor finds the three field views by id
 * and routes both the back and submit views to target.onClick through debouncing listeners. unbind
 * reverses all of it.
 */
package com.evredex.maintaincloud.systemmanage.team;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evredex.maintaincloud.R;

public class AddOuterTeamActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind call trips the null check and throws
   * IllegalStateException.
   */
  private AddOuterTeamActivity target;

  /**
   * Holds the back view so that unbind can detach its click listener.
   */
  private View view7f09014c;

  /**
   * Holds the submit view for the same reason.
   */
  private View view7f0903ba;

  public AddOuterTeamActivity_ViewBinding(final AddOuterTeamActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description names the field in the error raised when a required view is absent
    // from the layout.
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    // The team name view id comes from the com.evredex.weihuyun R class, not from this module's R.
    target.teamName = Utils.findRequiredViewAsType(source, com.evredex.weihuyun.R.id.tv_team_name, "field 'teamName'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'phone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view7f09014c = view;
    // A debouncing listener ignores a second tap that arrives before it re-enables, so a fast
    // double tap calls onClick once.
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
    AddOuterTeamActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any repeat call fails at the check above instead
    // of reaching null views.
    this.target = null;

    target.title = null;
    target.teamName = null;
    target.phone = null;

    // Removing the listeners stops the views from calling back into a released activity.
    view7f09014c.setOnClickListener(null);
    view7f09014c = null;
    view7f0903ba.setOnClickListener(null);
    view7f0903ba = null;
  }
}
