/*
 * Fills OuterTeamListActivity's annotated view fields from the given source view. It sends clicks
 * on tv_right, iv_back and fl_search to the activity's single onClick(View), which tells them
 * apart by id. Clickable views are also kept here so that unbind() can detach their listeners.
 * unbind() then nulls the bound fields and throws if it is called a second time.
 */
package com.evredex.maintaincloud.systemmanage.team.outerteam;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evredex.maintaincloud.R;

public class OuterTeamListActivity_ViewBinding implements Unbinder {
  private OuterTeamListActivity target;

  private View rightView;

  private View ivBackView;

  private View flSearchView;

  public OuterTeamListActivity_ViewBinding(final OuterTeamListActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, com.evredex.weihuyun.R.id.tv_right, "field 'right' and method 'onClick'");
    target.right = Utils.castView(view, com.evredex.weihuyun.R.id.tv_right, "field 'right'", TextView.class);
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // emptyTips and fl_search are resolved through a different R class than the other ids. Each
    // must still be present in the inflated layout, or the lookup throws.
    target.emptyTips = Utils.findRequiredViewAsType(source, com.gartedor.remote.R.id.empty_tips, "field 'emptyTips'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_list, "field 'recyclerView'", RecyclerView.class);
    // iv_back and fl_search have no field on the activity, so these kept views are the only
    // references used to clear their listeners.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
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
    OuterTeamListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.right = null;
    target.emptyTips = null;
    target.recyclerView = null;

    // Clearing the listeners releases the anonymous listener objects, which hold the activity.
    rightView.setOnClickListener(null);
    rightView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    flSearchView.setOnClickListener(null);
    flSearchView = null;
  }
}
