/*
 * Attaches ProtectClientListActivity's title, header text and list to its fields and sends
 * back-button clicks to its onClick; unbind clears all of them and fails if called twice.
 */
package com.evredex.maintaincloud.protect.machine;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evredex.maintaincloud.R;

public class ProtectClientListActivity_ViewBinding implements Unbinder {
  private ProtectClientListActivity target;

  /**
   * Kept so that unbind can detach the back button's click listener.
   */
  private View view2131296588;

  public ProtectClientListActivity_ViewBinding(final ProtectClientListActivity target,
      View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.clientsInfo = Utils.findRequiredViewAsType(source, R.id.clientsInfo, "field 'clientsInfo'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list_client, "field 'mRecyclerView'", RecyclerView.class);
    // Throws if the layout has no iv_back view; the string names the bound method in that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view2131296588 = view;
    // The debouncing listener ignores a click that closely follows another, so onClick runs once
    // for a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ProtectClientListActivity target = this.target;
    // A second unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.clientsInfo = null;
    target.mRecyclerView = null;

    view2131296588.setOnClickListener(null);
    view2131296588 = null;
  }
}
