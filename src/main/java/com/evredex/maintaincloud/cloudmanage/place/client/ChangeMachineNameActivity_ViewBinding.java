/*
 * Connects ChangeMachineNameActivity to its layout. The constructor looks up the title and name
 * views by id and stores them in the activity's fields. It then attaches click listeners to back,
 * submit and clear, and all three forward to the activity's single onClick, which tells them apart
 * by view id. The three clickable views are kept so that unbind can detach their listeners and
 * drop every reference.
 */
package com.evredex.maintaincloud.cloudmanage.place.client;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evredex.maintaincloud.R;

public class ChangeMachineNameActivity_ViewBinding implements Unbinder {
  private ChangeMachineNameActivity target;

  /**
   * These three views are held only so that unbind can remove their listeners.
   */
  private View ivBackView;

  private View tvSubmitView;

  private View ivClearView;

  public ChangeMachineNameActivity_ViewBinding(final ChangeMachineNameActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, so the
    // layout must keep these ids.
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'name'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The id of the clear button is taken from the remote module's R class, not from the app's R
    // class.
    view = Utils.findRequiredView(source, com.gartedor.remote.R.id.iv_clear, "method 'onClick'");
    ivClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChangeMachineNameActivity target = this.target;
    // A second call fails here because target was already set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.name = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
    ivClearView.setOnClickListener(null);
    ivClearView = null;
  }
}
