/*
 * Binds PlaceMainActivity's title, right button, tab group and router tab to its fields, and sends
 * clicks on the right button and the back icon to its onClick. unbind clears all of it and may run
 * only once.
 */
package com.evredex.maintaincloud.cloudmanage.place;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evredex.maintaincloud.R;

public class PlaceMainActivity_ViewBinding implements Unbinder {
  private PlaceMainActivity target;

  private View rightClickView;

  private View backClickView;

  /**
   * Each lookup is required, so a missing id throws here naming the field; right is looked up once
   * for both its field and its listener.
   */
  public PlaceMainActivity_ViewBinding(PlaceMainActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, com.evredex.weihuyun.R.id.tv_right, "field 'right' and method 'onClick'");
    target.right = Utils.castView(view, com.evredex.weihuyun.R.id.tv_right, "field 'right'", TextView.class);
    rightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rgTab = Utils.findRequiredViewAsType(source, com.evredex.weihuyun.R.id.rg_tab, "field 'rgTab'", RadioGroup.class);
    target.rbRouter = Utils.findRequiredViewAsType(source, R.id.rb_router, "field 'rbRouter'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Fields are nulled and both listeners removed, since the listeners capture the constructor's
   * target rather than this field.
   */
  @Override
  public void unbind() {
    PlaceMainActivity target = this.target;
    // A second unbind throws here instead of reaching the already-nulled click views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.right = null;
    target.rgTab = null;
    target.rbRouter = null;

    rightClickView.setOnClickListener(null);
    rightClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
