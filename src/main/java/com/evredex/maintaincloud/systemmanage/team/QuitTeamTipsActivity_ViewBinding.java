/*
 * Connects the quit screen's layout to QuitTeamTipsActivity. The constructor looks up each view by
 * id in source, stores the text views in the activity's package-level fields, and routes taps on
 * the check, submit and back views through debouncing listeners to the activity's onClick. The
 * layout must already contain every id, or the constructor fails. unbind reverses all of this and
 * may be called only once.
 */
package com.evredex.maintaincloud.systemmanage.team;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evredex.maintaincloud.R;

public class QuitTeamTipsActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  private QuitTeamTipsActivity target;

  /**
   * These three fields keep the clickable views so unbind can detach their listeners after the
   * activity's own fields are nulled.
   */
  private View view7f09030f;

  private View view7f0903ba;

  private View view7f09014c;

  public QuitTeamTipsActivity_ViewBinding(final QuitTeamTipsActivity target, View source) {
    this.target = target;

    View view;
    // Fails if the id is missing from the layout, and the error names the field and method that
    // needed it; the same view serves as both the check field and a click source.
    view = Utils.findRequiredView(source, R.id.tv_check, "field 'check' and method 'onClick'");
    target.check = Utils.castView(view, R.id.tv_check, "field 'check'", TextView.class);
    view7f09030f = view;
    // The debouncing listener suppresses clicks that arrive in quick succession, so a fast double
    // tap does not toggle the check or submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.teamInfo = Utils.findRequiredViewAsType(source, R.id.tv_team_info, "field 'teamInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'submit' and method 'onClick'");
    target.submit = Utils.castView(view, R.id.tv_submit, "field 'submit'", TextView.class);
    view7f0903ba = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    // The back view gets only a click binding and no field, because the activity does not keep a
    // reference to it.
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
    QuitTeamTipsActivity target = this.target;
    // A second unbind throws instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.check = null;
    target.teamInfo = null;
    target.submit = null;
    target.title = null;

    // Listeners are detached so the views no longer hold a link back to the activity through
    // onClick.
    view7f09030f.setOnClickListener(null);
    view7f09030f = null;
    view7f0903ba.setOnClickListener(null);
    view7f0903ba = null;
    view7f09014c.setOnClickListener(null);
    view7f09014c = null;
  }
}
