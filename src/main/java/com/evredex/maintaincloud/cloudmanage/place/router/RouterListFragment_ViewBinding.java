/*
 * Binds the empty-tips layout and the RecyclerView of a RouterListFragment from its view tree and
 * sends clicks on the empty layout to the fragment's onClick. unbind reverses this only once: it
 * clears the fragment's fields and removes the stored listener, and a second call throws.
 */
package com.evredex.maintaincloud.cloudmanage.place.router;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartedor.remote.R;

public class RouterListFragment_ViewBinding implements Unbinder {
  private RouterListFragment target;

  private View emptyLayoutView;

  public RouterListFragment_ViewBinding(RouterListFragment target, View source) {
    this.target = target;

    View view;
    target.emptyTips = Utils.findRequiredViewAsType(source, R.id.empty_tips, "field 'emptyTips'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, com.evredex.maintaincloud.R.id.recycle_list, "field 'mRecyclerView'", RecyclerView.class);
    // This view is stored because the fragment has no field for it, and unbind needs it to remove
    // the click listener.
    view = Utils.findRequiredView(source, com.evredex.maintaincloud.R.id.ll_empty_layout, "method 'onClick'");
    emptyLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RouterListFragment target = this.target;
    // The first unbind nulls target, so a repeat call throws here instead of touching fields that
    // were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyTips = null;
    target.mRecyclerView = null;

    emptyLayoutView.setOnClickListener(null);
    emptyLayoutView = null;
  }
}
