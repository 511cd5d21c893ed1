/*
 * Connects AssignBarActivity's layout to the activity. The constructor looks up six views by id,
 * casts them and assigns them to the activity's fields. It then attaches debouncing click
 * listeners that forward the back, submit and add views to onClick, keeping those three views for
 * later. unbind nulls the fields and detaches the listeners, and a second call throws.
 */
package com.evredex.maintaincloud.systemmanage.team.assignbar;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evredex.maintaincloud.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class AssignBarActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null value means the bindings are already cleared.
   */
  private AssignBarActivity target;

  /**
   * The three clickable views are kept only so unbind can remove their listeners.
   */
  private View view7f09014c;

  private View view7f0903ba;

  private View view7f090146;

  public AssignBarActivity_ViewBinding(final AssignBarActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails if the id is absent or the view is not of the requested class, and the
    // error names the field.
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'name'", TextView.class);
    target.team = Utils.findRequiredViewAsType(source, R.id.tv_team_name, "field 'team'", TextView.class);
    target.barNumber = Utils.findRequiredViewAsType(source, R.id.tv_bar_number, "field 'barNumber'", TextView.class);
    target.emptyTips = Utils.findRequiredViewAsType(source, R.id.empty_tips, "field 'emptyTips'", TextView.class);
    // The list must be a SwipeMenuRecyclerView, since the activity registers its swipe menu on it.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_bar, "field 'recyclerView'", SwipeMenuRecyclerView.class);
    // Back, submit and add have click bindings only and no fields, because the activity never
    // reads them directly.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view7f09014c = view;
    // The debouncing listener drops taps that arrive in quick succession, so a double tap on
    // submit does not send two saves.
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
    view = Utils.findRequiredView(source, R.id.iv_add_bar, "method 'onClick'");
    view7f090146 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AssignBarActivity target = this.target;
    // Calling unbind twice throws rather than failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.name = null;
    target.team = null;
    target.barNumber = null;
    target.emptyTips = null;
    target.recyclerView = null;

    // Listeners are detached after the fields are nulled, so the views stop calling back into the
    // activity.
    view7f09014c.setOnClickListener(null);
    view7f09014c = null;
    view7f0903ba.setOnClickListener(null);
    view7f0903ba = null;
    view7f090146.setOnClickListener(null);
    view7f090146 = null;
  }
}
