/*
 * Connects TeamManageActivity to its layout. It fills the title and right-hand text fields, and
 * routes clicks on the right text and the back arrow through debouncing listeners to the
 * activity's onClick. unbind clears all of these in one call and throws on a second call.
 */
package com.evredex.maintaincloud.systemmanage.team.teammanage;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evredex.maintaincloud.R;

public class TeamManageActivity_ViewBinding implements Unbinder {
  private TeamManageActivity target;

  private View tvRightView;

  private View ivBackView;

  public TeamManageActivity_ViewBinding(final TeamManageActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    // tv_right comes from com.evredex.weihuyun.R, while the title and back ids come from
    // com.evredex.maintaincloud.R, matching the ids the activity's annotations and onClick switch
    // use.
    view = Utils.findRequiredView(source, com.evredex.weihuyun.R.id.tv_right, "field 'right' and method 'onClick'");
    // The same view is both the right field and a click source, so it is looked up once and then
    // cast, failing when it is not a TextView.
    target.right = Utils.castView(view, com.evredex.weihuyun.R.id.tv_right, "field 'right'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TeamManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.right = null;

    tvRightView.setOnClickListener(null);
    tvRightView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
