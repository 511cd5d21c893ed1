/*
 * Connects RealNameActivity's annotated fields and its click handler to views under a layout root.
 * The constructor looks up each required view by id, stores it on the target, and sends clicks on
 * submit and on the two clear icons to target.onClick through debouncing listeners. unbind undoes
 * this once, nulling the target's fields and detaching the listeners.
 */
package com.evredex.maintaincloud.welcome;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evredex.maintaincloud.R;

public class RealNameActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind to mark the binding as cleared, so a second unbind throws.
   */
  private RealNameActivity target;

  /**
   * This and the two clear views are kept only so unbind can detach their listeners; the clear
   * icons have no field on the target.
   */
  private View submitView;

  private View clear1View;

  private View clear2View;

  public RealNameActivity_ViewBinding(final RealNameActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description names the member in the error raised when the view is missing or has
    // the wrong type.
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.left = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'left'", ImageView.class);
    // Submit is both a field and a click source, so it is found once and then cast for the field.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'submit' and method 'onClick'");
    target.submit = Utils.castView(view, R.id.tv_submit, "field 'submit'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.realName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'realName'", EditText.class);
    target.idCardNumber = Utils.findRequiredViewAsType(source, R.id.et_id_card, "field 'idCardNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clear1, "method 'onClick'");
    clear1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear2, "method 'onClick'");
    clear2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RealNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.left = null;
    target.submit = null;
    target.realName = null;
    target.idCardNumber = null;

    // Detaching the listeners stops the views from calling back into the target after unbinding.
    submitView.setOnClickListener(null);
    submitView = null;
    clear1View.setOnClickListener(null);
    clear1View = null;
    clear2View.setOnClickListener(null);
    clear2View = null;
  }
}
