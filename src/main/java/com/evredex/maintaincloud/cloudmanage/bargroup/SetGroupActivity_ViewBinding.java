/*
 * Binds the views and click handlers of SetGroupActivity to its fields, and releases them again.
 * The constructor finds each view in the source view and stores it on the activity. It sends
 * clicks on four views to the activity's single onClick method. unbind undoes both the fields and
 * the listeners, and may run only once.
 */
package com.evredex.maintaincloud.cloudmanage.bargroup;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evredex.maintaincloud.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class SetGroupActivity_ViewBinding implements Unbinder {
  private SetGroupActivity target;

  /**
   * Clickable views are kept here because back and submit have no activity field, yet unbind must
   * remove every listener.
   */
  private View rightClickView;

  private View clearClickView;

  private View backClickView;

  private View submitClickView;

  /**
   * Every lookup is required, so a layout lacking one of these ids fails here with an exception
   * naming the field rather than leaving it null.
   */
  public SetGroupActivity_ViewBinding(SetGroupActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'name'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, com.evredex.weihuyun.R.id.tv_right, "field 'right' and method 'onClick'");
    target.right = Utils.castView(view, com.evredex.weihuyun.R.id.tv_right, "field 'right'", TextView.class);
    rightClickView = view;
    // The debouncing listener ignores a click that follows another too closely, so a double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.barNumber = Utils.findRequiredViewAsType(source, R.id.tv_bar_number, "field 'barNumber'", TextView.class);
    target.emptyTips = Utils.findRequiredViewAsType(source, com.gartedor.remote.R.id.empty_tips, "field 'emptyTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_clear, "field 'clear' and method 'onClick'");
    target.clear = Utils.castView(view, R.id.tv_clear, "field 'clear'", ImageView.class);
    clearClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_bar, "field 'recyclerView'", SwipeMenuRecyclerView.class);
    // Back and submit only get the listener; onClick tells all four views apart by view id.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
    submitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * The listeners capture the constructor's target, not the field, so detaching them is what stops
   * clicks reaching the activity after unbind.
   */
  @Override
  public void unbind() {
    SetGroupActivity target = this.target;
    // A second call throws here before touching the already-nulled click views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.name = null;
    target.right = null;
    target.barNumber = null;
    target.emptyTips = null;
    target.clear = null;
    target.recyclerView = null;

    rightClickView.setOnClickListener(null);
    rightClickView = null;
    clearClickView.setOnClickListener(null);
    clearClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
    submitClickView.setOnClickListener(null);
    submitClickView = null;
  }
}
