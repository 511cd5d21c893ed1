package com.evredex.maintaincloud.cloudmanage.place.server;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartedor.libcommon.widgets.RoundRecyclerView;
import com.evredex.maintaincloud.R;

/**
 * Binds the server list. No click listeners are set here, so unbind only clears the field.
 */
public class ServerListFragment_ViewBinding implements Unbinder {
  private ServerListFragment target;

  public ServerListFragment_ViewBinding(ServerListFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_list, "field 'mRecyclerView'", RoundRecyclerView.class);
  }

  @Override
  public void unbind() {
    ServerListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
