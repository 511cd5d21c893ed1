/*
 * Binds ClientListFragment's recycler view and search box from the given root view into the
 * fragment's fields, and clears those fields again in unbind. A second call to unbind throws. The
 * search box id comes from the remote module's R class, the same class the fragment's @BindView
 * uses.
 */
package com.evredex.maintaincloud.cloudmanage.place.client;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartedor.libcommon.widgets.RoundRecyclerView;
import com.evredex.maintaincloud.R;

public class ClientListFragment_ViewBinding implements Unbinder {
  private ClientListFragment target;

  public ClientListFragment_ViewBinding(ClientListFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_list, "field 'mRecyclerView'", RoundRecyclerView.class);
    target.flSearch = Utils.findRequiredViewAsType(source, com.gartedor.remote.R.id.fl_search, "field 'flSearch'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ClientListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.flSearch = null;
  }
}
