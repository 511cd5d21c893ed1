/*
 * Binds the views of a ChooseBarActivity layout to the activity's fields and sends clicks on four
 * of them to its onClick(View). The constructor looks up each view by resource id in the given
 * source, casts it to the field's type and stores it on the target. Clickable views are also kept
 * in this object so that unbind() can detach their listeners. unbind() may be called only once;
 * after it, the activity's bound fields are null.
 */
package com.evredex.maintaincloud.systemmanage.team.choosebar;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartedor.libcommon.widgets.RoundRecyclerView;
import com.evredex.maintaincloud.R;

public class ChooseBarActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in; unbind() sets it to null, which is how a second
   * unbind() is detected.
   */
  private ChooseBarActivity target;

  /**
   * Views kept only so that unbind() can remove the click listeners set on them.
   */
  private View rightView;

  private View btnSelectContentView;

  private View btnConfirmView;

  private View ivBackView;

  public ChooseBarActivity_ViewBinding(final ChooseBarActivity target, View source) {
    this.target = target;

    // findRequiredView throws IllegalStateException when the id is not found under source, so
    // every view bound here must exist in the inflated layout.
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, com.evredex.weihuyun.R.id.tv_right, "field 'right' and method 'onClick'");
    target.right = Utils.castView(view, com.evredex.weihuyun.R.id.tv_right, "field 'right'", TextView.class);
    rightView = view;
    // The debouncing listener drops further clicks until the main thread re-enables clicking, so a
    // fast double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.emptyTips = Utils.findRequiredViewAsType(source, com.gartedor.remote.R.id.empty_tips, "field 'emptyTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_select_content, "field 'btnSelectContent' and method 'onClick'");
    target.btnSelectContent = Utils.castView(view, R.id.btn_select_content, "field 'btnSelectContent'", TextView.class);
    btnSelectContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field '_btnConfirm' and method 'onClick'");
    target._btnConfirm = Utils.castView(view, R.id.btn_confirm, "field '_btnConfirm'", TextView.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_list, "field 'recyclerView'", RoundRecyclerView.class);
    target.flSearch = Utils.findRequiredViewAsType(source, com.gartedor.remote.R.id.fl_search, "field 'flSearch'", FrameLayout.class);
    target.cslSearch = Utils.findRequiredViewAsType(source, R.id.csl_search, "field 'cslSearch'", ConstraintLayout.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, com.gartedor.remote.R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, com.gartedor.remote.R.id.et_search, "field 'etSearch'", EditText.class);
    target.ivClear = Utils.findRequiredViewAsType(source, com.gartedor.remote.R.id.iv_clear, "field 'ivClear'", ImageView.class);
    // The back view has no field on the activity, only a click handler, so ivBackView is its only
    // reference here.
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
    ChooseBarActivity target = this.target;
    // A second call fails at once instead of working on a binding that is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.right = null;
    target.emptyTips = null;
    target.btnSelectContent = null;
    target._btnConfirm = null;
    target.recyclerView = null;
    target.flSearch = null;
    target.cslSearch = null;
    target.tvCancel = null;
    target.etSearch = null;
    target.ivClear = null;

    // Removing the listeners releases the anonymous listener objects, each of which holds the
    // activity through the captured target.
    rightView.setOnClickListener(null);
    rightView = null;
    btnSelectContentView.setOnClickListener(null);
    btnSelectContentView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
