/*
 * Binds MachineDetailActivity's views by id into its fields, and wires the name view and the back
 * view to the activity's onClick. Each required lookup throws as soon as a view is missing or has
 * the wrong type. Only the two clickable views are kept here, so that unbind can remove their
 * listeners after clearing every bound field. A second call to unbind throws.
 */
package com.evredex.maintaincloud.cloudmanage.place.client;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evredex.maintaincloud.R;

public class MachineDetailActivity_ViewBinding implements Unbinder {
  private MachineDetailActivity target;

  /**
   * Kept only so that unbind can detach their listeners.
   */
  private View pcNameView;

  private View ivBackView;

  public MachineDetailActivity_ViewBinding(final MachineDetailActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mNetCardRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_netcard, "field 'mNetCardRecyclerView'", RecyclerView.class);
    // The empty tip and name ids come from the remote module's R class; the other ids come from
    // the app's R class.
    target.emptyTips = Utils.findRequiredViewAsType(source, com.gartedor.remote.R.id.empty_tips, "field 'emptyTips'", TextView.class);
    target.allLayout = Utils.findRequiredViewAsType(source, R.id.ll_all_layout, "field 'allLayout'", LinearLayout.class);
    // The name view is both a field and a click target. It is looked up once as a plain View and
    // then cast by castView, which throws if it is not a TextView.
    view = Utils.findRequiredView(source, com.gartedor.remote.R.id.tv_name, "field 'pcName' and method 'onClick'");
    target.pcName = Utils.castView(view, com.gartedor.remote.R.id.tv_name, "field 'pcName'", TextView.class);
    pcNameView = view;
    // Butterknife's debouncing listener drops a tap that arrives before it re-enables clicks on
    // the main thread, so a quick double tap does not open renaming twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'time'", TextView.class);
    target.pcIp = Utils.findRequiredViewAsType(source, R.id.tv_ip, "field 'pcIp'", TextView.class);
    target.subName = Utils.findRequiredViewAsType(source, R.id.tv_sub_name, "field 'subName'", TextView.class);
    target.os = Utils.findRequiredViewAsType(source, R.id.tv_os, "field 'os'", TextView.class);
    target.cpu = Utils.findRequiredViewAsType(source, R.id.tv_cpu, "field 'cpu'", TextView.class);
    target.board = Utils.findRequiredViewAsType(source, R.id.tv_board, "field 'board'", TextView.class);
    target.xianka = Utils.findRequiredViewAsType(source, R.id.tv_xianka, "field 'xianka'", TextView.class);
    target.memory = Utils.findRequiredViewAsType(source, R.id.tv_memory, "field 'memory'", TextView.class);
    target.disk = Utils.findRequiredViewAsType(source, R.id.tv_disk, "field 'disk'", TextView.class);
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
    MachineDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null first makes any later unbind fail at the check above.
    this.target = null;

    target.title = null;
    target.mRecyclerView = null;
    target.mNetCardRecyclerView = null;
    target.emptyTips = null;
    target.allLayout = null;
    target.pcName = null;
    target.time = null;
    target.pcIp = null;
    target.subName = null;
    target.os = null;
    target.cpu = null;
    target.board = null;
    target.xianka = null;
    target.memory = null;
    target.disk = null;

    // The anonymous listeners capture the activity, so they are removed to stop the views from
    // holding it.
    pcNameView.setOnClickListener(null);
    pcNameView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
