/*
 * Attaches PlaceAbnormalDetailActivity's views to its fields and sends back-button clicks to its
 * onClick; unbind undoes both and can run only once.
 */
package com.evredex.maintaincloud.protect.machine;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evredex.maintaincloud.R;

public class PlaceAbnormalDetailActivity_ViewBinding implements Unbinder {
  private PlaceAbnormalDetailActivity target;

  /**
   * Holds the back button so that unbind can remove its click listener.
   */
  private View view2131296588;

  public PlaceAbnormalDetailActivity_ViewBinding(final PlaceAbnormalDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.tvPlaceName = Utils.findRequiredViewAsType(source, R.id.tv_place_name, "field 'tvPlaceName'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list_place, "field 'mRecyclerView'", RecyclerView.class);
    // findRequiredView throws if the layout has no iv_back view, and the string names the bound
    // method in that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view2131296588 = view;
    // DebouncingOnClickListener ignores a click that closely follows another, so a quick double
    // tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PlaceAbnormalDetailActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.tvPlaceName = null;
    target.tvCount = null;
    target.tvTip = null;
    target.mRecyclerView = null;

    view2131296588.setOnClickListener(null);
    view2131296588 = null;
  }
}
