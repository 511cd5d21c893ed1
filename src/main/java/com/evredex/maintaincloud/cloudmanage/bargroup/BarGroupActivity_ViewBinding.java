/*
 * Connects BarGroupActivity's title, right button, empty tip and list fields to their views, and
 * routes clicks on the right button, back icon and search area to its onClick. The constructor
 * must run after the layout is inflated, since every lookup is required and throws on a missing
 * id. unbind, allowed once, nulls the fields and detaches the listeners.
 */
package com.evredex.maintaincloud.cloudmanage.bargroup;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evredex.maintaincloud.R;

public class BarGroupActivity_ViewBinding implements Unbinder {
  private BarGroupActivity target;

  private View rightClickView;

  private View backClickView;

  private View searchClickView;

  public BarGroupActivity_ViewBinding(BarGroupActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    // The right button is both a bound field and a click source, so one lookup serves both, and
    // castView checks that it is a TextView.
    view = Utils.findRequiredView(source, com.evredex.weihuyun.R.id.tv_right, "field 'right' and method 'onClick'");
    target.right = Utils.castView(view, com.evredex.weihuyun.R.id.tv_right, "field 'right'", TextView.class);
    rightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.emptyTips = Utils.findRequiredViewAsType(source, com.gartedor.remote.R.id.empty_tips, "field 'emptyTips'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_list, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.gartedor.remote.R.id.fl_search, "method 'onClick'");
    searchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies the field to a local so the check and the clearing of the activity's fields use the
    // same reference after this.target is nulled.
    BarGroupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.right = null;
    target.emptyTips = null;
    target.recyclerView = null;

    rightClickView.setOnClickListener(null);
    rightClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
    searchClickView.setOnClickListener(null);
    searchClickView = null;
  }
}
