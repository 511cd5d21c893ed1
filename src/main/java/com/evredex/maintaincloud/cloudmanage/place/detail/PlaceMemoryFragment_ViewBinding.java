/*
 * Binds the memo list's RecyclerView into PlaceMemoryFragment and routes taps on the add-memo icon
 * to its onClick through a debounced listener. unbind() clears the field and detaches the
 * listener. It throws if called a second time, because the first call nulls target.
 */
package com.evredex.maintaincloud.cloudmanage.place.detail;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evredex.maintaincloud.R;

public class PlaceMemoryFragment_ViewBinding implements Unbinder {
  private PlaceMemoryFragment target;

  /**
   * Kept only so unbind() can remove the listener from the add icon.
   */
  private View viewAddMemory;

  public PlaceMemoryFragment_ViewBinding(final PlaceMemoryFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_list, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_add_memory, "method 'onClick'");
    viewAddMemory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PlaceMemoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    viewAddMemory.setOnClickListener(null);
    viewAddMemory = null;
  }
}
