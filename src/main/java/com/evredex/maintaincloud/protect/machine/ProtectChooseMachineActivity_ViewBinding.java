/*
 * Attaches the views of ProtectChooseMachineActivity's layout to its fields and connects three
 * click targets, tv_right, tv_apply_btn and iv_back, to its single onClick, which tells them apart
 * by view id. The ids come from three different R classes, and each one must exist in the inflated
 * layout or findRequiredView throws. unbind clears every field and listener, and it throws if it
 * is called a second time.
 */
package com.evredex.maintaincloud.protect.machine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartedor.libcommon.widgets.refresh.SwipeToLoadLayout;
import com.evredex.maintaincloud.R;

public class ProtectChooseMachineActivity_ViewBinding implements Unbinder {
  private ProtectChooseMachineActivity target;

  /**
   * Each of the three view fields keeps one clickable view so that unbind can detach its listener.
   */
  private View view2131297180;

  private View view2131297027;

  private View view2131296588;

  public ProtectChooseMachineActivity_ViewBinding(final ProtectChooseMachineActivity target,
      View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    // tv_right is both a field and a click target, so it is looked up once as a plain View and
    // then cast to TextView by castView; the string is used in the error message if either step
    // fails.
    view = Utils.findRequiredView(source, com.evredex.weihuyun.R.id.tv_right, "field 'right' and method 'onClick'");
    target.right = Utils.castView(view, com.evredex.weihuyun.R.id.tv_right, "field 'right'", TextView.class);
    view2131297180 = view;
    // The debouncing listener ignores a click that closely follows another, so a double tap on the
    // toggle does not flip the multi-select mode twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These five views only fill fields and get no click listener.
    target.mSwipeToLoadLayout = Utils.findRequiredViewAsType(source, com.evredex.weihuyun.R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'", SwipeToLoadLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, com.gartedor.remote.R.id.swipe_target, "field 'mRecyclerView'", RecyclerView.class);
    target.mMessageEmpty = Utils.findRequiredViewAsType(source, com.evredex.weihuyun.R.id.message_empty, "field 'mMessageEmpty'", LinearLayout.class);
    target.emptyImage = Utils.findRequiredViewAsType(source, com.evredex.weihuyun.R.id.iv_no_data, "field 'emptyImage'", ImageView.class);
    target.emptyTxt = Utils.findRequiredViewAsType(source, com.evredex.weihuyun.R.id.tv_empty_tips, "field 'emptyTxt'", TextView.class);
    // This follows the same pattern as tv_right: one lookup serves both the apply field and its
    // click listener.
    view = Utils.findRequiredView(source, R.id.tv_apply_btn, "field 'apply' and method 'onClick'");
    target.apply = Utils.castView(view, R.id.tv_apply_btn, "field 'apply'", TextView.class);
    view2131297027 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iv_back has no matching field and is bound only for its click.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view2131296588 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ProtectChooseMachineActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.right = null;
    target.mSwipeToLoadLayout = null;
    target.mRecyclerView = null;
    target.mMessageEmpty = null;
    target.emptyImage = null;
    target.emptyTxt = null;
    target.apply = null;

    // Listeners are removed before the references are dropped, so these views stop calling into
    // the released activity.
    view2131297180.setOnClickListener(null);
    view2131297180 = null;
    view2131297027.setOnClickListener(null);
    view2131297027 = null;
    view2131296588.setOnClickListener(null);
    view2131296588 = null;
  }
}
