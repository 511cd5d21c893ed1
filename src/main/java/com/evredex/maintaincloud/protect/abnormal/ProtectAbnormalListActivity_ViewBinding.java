/*
 * Connects ProtectAbnormalListActivity's annotated view fields and its back-button handler to
 * views inside a given root view, and undoes that on unbind. The constructor looks up each
 * required view by id, failing if it is absent or of the wrong type. It keeps the back button in
 * view7f09014c so unbind can detach the click listener later.
 */
package com.evredex.maintaincloud.protect.abnormal;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.evredex.maintaincloud.R;

public class ProtectAbnormalListActivity_ViewBinding implements Unbinder {
  private ProtectAbnormalListActivity target;

  private View view7f09014c;

  public ProtectAbnormalListActivity_ViewBinding(final ProtectAbnormalListActivity target,
      View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tl_title_layout, "field 'tabLayout'", SlidingTabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp_pager, "field 'vp'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view7f09014c = view;
    // Clicks pass through the debouncing listener, which drops rapid repeat clicks, before
    // reaching onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ProtectAbnormalListActivity target = this.target;
    // Only one unbind is allowed; the first nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.tabLayout = null;
    target.vp = null;

    view7f09014c.setOnClickListener(null);
    view7f09014c = null;
  }
}
