/*
 * Wires views from a source view tree into fields of an UpdateMemoryActivity, sends clicks on
 * three of them to its onClick, and undoes that wiring in unbind. The constructor looks each view
 * up by id and fails if it is missing or of the wrong type. The three clickable views are also
 * kept in fields of this binding, so unbind can detach their listeners after the activity's own
 * references are cleared. unbind may run only once per instance, because a second call finds
 * target null and throws.
 */
package com.evredex.maintaincloud.cloudmanage.place.detail;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evredex.maintaincloud.R;

public class UpdateMemoryActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as released.
   */
  private UpdateMemoryActivity target;

  /**
   * Same view object as target.right, kept here so its listener can still be removed after
   * target.right is nulled.
   */
  private View rightView;

  private View ivClearView;

  /**
   * Kept only so unbind can remove its listener, since the target has no field for the back view.
   */
  private View ivBackView;

  public UpdateMemoryActivity_ViewBinding(final UpdateMemoryActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    // Fetched as a plain View first because it serves both as a typed field and as a click source.
    view = Utils.findRequiredView(source, com.evredex.weihuyun.R.id.tv_right, "field 'right' and method 'onClick'");
    target.right = Utils.castView(view, com.evredex.weihuyun.R.id.tv_right, "field 'right'", TextView.class);
    rightView = view;
    // Each accepted click reaches doClick, which passes the clicked view on so onClick can tell
    // the three sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.inputNumber = Utils.findRequiredViewAsType(source, R.id.tv_txt_number, "field 'inputNumber'", TextView.class);
    target.editTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'editTitle'", EditText.class);
    target.editInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'editInput'", EditText.class);
    view = Utils.findRequiredView(source, com.gartedor.remote.R.id.iv_clear, "field 'ivClear' and method 'onClick'");
    target.ivClear = Utils.castView(view, com.gartedor.remote.R.id.iv_clear, "field 'ivClear'", ImageView.class);
    ivClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only a click handler is attached here; no field of the target receives this view.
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
    UpdateMemoryActivity target = this.target;
    // The first unbind nulls target, so a repeat call throws here instead of touching fields that
    // were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.right = null;
    target.inputNumber = null;
    target.editTitle = null;
    target.editInput = null;
    target.ivClear = null;

    // Removing the listeners stops these views from calling back into the released activity.
    rightView.setOnClickListener(null);
    rightView = null;
    ivClearView.setOnClickListener(null);
    ivClearView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
