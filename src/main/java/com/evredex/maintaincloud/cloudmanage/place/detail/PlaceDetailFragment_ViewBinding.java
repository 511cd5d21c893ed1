/*
 * Binds the two views PlaceDetailFragment needs, the tab radio group and the view pager, into its
 * fields and clears them again in unbind; no click listeners are attached. The view pager id comes
 * from a different R class than the radio group id.
 */
package com.evredex.maintaincloud.cloudmanage.place.detail;

import android.view.View;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evredex.weihuyun.R;

public class PlaceDetailFragment_ViewBinding implements Unbinder {
  private PlaceDetailFragment target;

  public PlaceDetailFragment_ViewBinding(PlaceDetailFragment target, View source) {
    this.target = target;

    target.rgTab = Utils.findRequiredViewAsType(source, R.id.rg_tab, "field 'rgTab'", RadioGroup.class);
    target.viewPager = Utils.findRequiredViewAsType(source, com.evredex.maintaincloud.R.id.vp_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    PlaceDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rgTab = null;
    target.viewPager = null;
  }
}
