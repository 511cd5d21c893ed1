/*
 * Fills ProtectAbnormalListFragment's five annotated view fields from a given root view and clears
 * them on unbind. Each lookup is by id and required, so a missing view or one of the wrong type
 * makes the constructor fail, and the quoted field name is used in the error message. No click
 * handlers are wired here, so unbind only has to null the fields.
 */
package com.evredex.maintaincloud.protect.abnormal;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartedor.libcommon.widgets.refresh.SwipeToLoadLayout;
import com.evredex.weihuyun.R;

public class ProtectAbnormalListFragment_ViewBinding implements Unbinder {
  private ProtectAbnormalListFragment target;

  public ProtectAbnormalListFragment_ViewBinding(ProtectAbnormalListFragment target, View source) {
    this.target = target;

    target.mSwipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'", SwipeToLoadLayout.class);
    // The list view's id comes from a different R class than the other four lookups.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, com.gartedor.remote.R.id.swipe_target, "field 'mRecyclerView'", RecyclerView.class);
    target.mMessageEmpty = Utils.findRequiredViewAsType(source, R.id.message_empty, "field 'mMessageEmpty'", LinearLayout.class);
    target.emptyImage = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'emptyImage'", ImageView.class);
    target.emptyTxt = Utils.findRequiredViewAsType(source, R.id.tv_empty_tips, "field 'emptyTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    ProtectAbnormalListFragment target = this.target;
    // Only one unbind is allowed; the first call nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeToLoadLayout = null;
    target.mRecyclerView = null;
    target.mMessageEmpty = null;
    target.emptyImage = null;
    target.emptyTxt = null;
  }
}
