/*
 * Connects ChangeCompanyNameActivity's title, save text, both name fields, team-name row and
 * divider to views in the inflated source. It routes clicks on the save text, back icon and both
 * clear icons to target.onClick through debounced listeners. The four clickable views are stored
 * so unbind can detach them. unbind nulls every bound field and listener and can run only once.
 */
package com.evredex.maintaincloud.systemmanage.personal;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evredex.maintaincloud.R;

public class ChangeCompanyNameActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, and that null is how a repeated unbind is detected.
   */
  private ChangeCompanyNameActivity target;

  /**
   * These four views are held only so unbind can remove their click listeners.
   */
  private View rightView;
  private View view7f09014c;
  private View view7f09014f;
  private View view7f090150;

  public ChangeCompanyNameActivity_ViewBinding(final ChangeCompanyNameActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    // Looked up untyped because the same view is both the 'right' field and a click source; it is
    // cast afterwards.
    view = Utils.findRequiredView(source, com.evredex.weihuyun.R.id.tv_right, "field 'right' and method 'onClick'");
    target.right = Utils.castView(view, com.evredex.weihuyun.R.id.tv_right, "field 'right'", TextView.class);
    rightView = view;
    // Debouncing drops clicks arriving before the next frame, which keeps a quick double tap on
    // save from sending the change requests twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // A missing id fails here with a message naming the field, rather than leaving the field null.
    target.userName = Utils.findRequiredViewAsType(source, R.id.et_name1, "field 'userName'", EditText.class);
    target.teamName = Utils.findRequiredViewAsType(source, R.id.et_name2, "field 'teamName'", EditText.class);
    target.teamNameLayout = Utils.findRequiredViewAsType(source, R.id.rl_team_name_layout, "field 'teamNameLayout'", RelativeLayout.class);
    target.teamNameLine = Utils.findRequiredViewAsType(source, R.id.iv_team_name_line, "field 'teamNameLine'", ImageView.class);
    // The back icon is bound for clicks only and gets no field on the activity.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view7f09014c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Each clear icon only empties its matching text field inside onClick.
    view = Utils.findRequiredView(source, R.id.iv_clear1, "method 'onClick'");
    view7f09014f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear2, "method 'onClick'");
    view7f090150 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ChangeCompanyNameActivity target = this.target;
    // Calling unbind a second time fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.right = null;
    target.userName = null;
    target.teamName = null;
    target.teamNameLayout = null;
    target.teamNameLine = null;

    // Every listener is detached before its reference is dropped, so the views stop calling into
    // the activity.
    rightView.setOnClickListener(null);
    rightView = null;
    view7f09014c.setOnClickListener(null);
    view7f09014c = null;
    view7f09014f.setOnClickListener(null);
    view7f09014f = null;
    view7f090150.setOnClickListener(null);
    view7f090150 = null;
  }
}
