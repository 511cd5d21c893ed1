/*
 * Connects SelectPlaceActivity's view fields to views in its layout and sends five click targets
 * to the activity's onClick. It keeps each clickable view so that unbind can remove the listener.
 * A missing or mistyped view fails at construction, and unbind may run only once.
 */
package com.evredex.maintaincloud.cloudapp.cloudtask;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evredex.maintaincloud.R;

public class SelectPlaceActivity_ViewBinding implements Unbinder {
  /**
   * A null value after unbind marks the binding as released.
   */
  private SelectPlaceActivity target;

  /**
   * Kept only so unbind can detach this listener; the same view is also the activity's
   * btnSelectContent.
   */
  private View btnSelectContentView;

  private View btnConfirmView;

  private View ivBackView;

  private View ivClearView;

  private View tvSearchView;

  public SelectPlaceActivity_ViewBinding(final SelectPlaceActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.right = Utils.findRequiredViewAsType(source, com.evredex.weihuyun.R.id.tv_right, "field 'right'", TextView.class);
    // The ids for tv_right, empty_tips and iv_clear come from other modules' R classes, so the
    // layout has to contain views with those ids.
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
    target.searchKey = Utils.findRequiredViewAsType(source, R.id.et_key, "field 'searchKey'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_list, "field 'recyclerView'", RecyclerView.class);
    // Back, clear and search are bound only for clicks and have no field on the activity.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.gartedor.remote.R.id.iv_clear, "method 'onClick'");
    ivClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onClick'");
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectPlaceActivity target = this.target;
    // Any later call to unbind throws here without changing anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's view fields so it holds no views after unbind.
    target.title = null;
    target.right = null;
    target.emptyTips = null;
    target.btnSelectContent = null;
    target._btnConfirm = null;
    target.searchKey = null;
    target.recyclerView = null;

    // The listeners capture the activity, so removing them lets the activity be freed even if
    // these views live longer.
    btnSelectContentView.setOnClickListener(null);
    btnSelectContentView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivClearView.setOnClickListener(null);
    ivClearView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
  }
}
