/*
 * Binds CloudProtectMainActivity's Butterknife fields and clicks. The constructor looks up each
 * required view in source and stores it on the target. It also gives the back and right views
 * debounced listeners that both forward to target.onClick. Those two views are kept so that unbind
 * can detach their listeners.
 */
package com.evredex.maintaincloud.protect.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evredex.maintaincloud.R;

public class CloudProtectMainActivity_ViewBinding implements Unbinder {
  private CloudProtectMainActivity target;

  private View backClick;
  private View rightClick;

  public CloudProtectMainActivity_ViewBinding(final CloudProtectMainActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.iv_back, "field 'back'", ImageView.class);
    backClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The right label and the places list use the other module's resource ids, matching their
    // @BindView annotations.
    view = Utils.findRequiredView(source, com.evredex.weihuyun.R.id.tv_right, "field 'right' and method 'onClick'");
    target.right = Utils.castView(view, com.evredex.weihuyun.R.id.tv_right, "field 'right'", TextView.class);
    rightClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerPlace = Utils.findRequiredViewAsType(source, com.evredex.weihuyun.R.id.recycler_place, "field 'recyclerPlace'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CloudProtectMainActivity target = this.target;
    // unbind works only once: the target reference is cleared first, so a second call throws.
    // After that the fields are nulled and the listeners removed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.back = null;
    target.right = null;
    target.recyclerPlace = null;

    backClick.setOnClickListener(null);
    backClick = null;
    rightClick.setOnClickListener(null);
    rightClick = null;
  }
}
