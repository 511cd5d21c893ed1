/*
 * Wires the activity's annotated fields and click handler to views in its layout, and undoes the
 * wiring on unbind. The constructor looks up each view by id, casts it to the field type and
 * assigns it. The three clickable views each get a debouncing listener that forwards to
 * target.onClick, which dispatches by view id. unbind clears every field and listener once; a
 * second call throws.
 */
package com.evredex.maintaincloud.cloudmanage.place.router;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evredex.maintaincloud.R;

public class UpdateRouterActivity_ViewBinding implements Unbinder {
  private UpdateRouterActivity target;

  /**
   * The clickable views are kept here so unbind can detach their listeners.
   */
  private View rightClickView;

  private View brandLayoutClickView;

  private View backClickView;

  /**
   * Each lookup throws if the layout lacks the id, naming the field in the message. tv_right comes
   * from the com.evredex.weihuyun R class and must match the id in the activity's annotations.
   */
  public UpdateRouterActivity_ViewBinding(final UpdateRouterActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, com.evredex.weihuyun.R.id.tv_right, "field 'right' and method 'onClick'");
    target.right = Utils.castView(view, com.evredex.weihuyun.R.id.tv_right, "field 'right'", TextView.class);
    rightClickView = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap on save does not fire
    // onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.brand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'brand'", TextView.class);
    target.protocol = Utils.findRequiredViewAsType(source, R.id.protocol, "field 'protocol'", Spinner.class);
    target.routerName = Utils.findRequiredViewAsType(source, R.id.et_router_name, "field 'routerName'", EditText.class);
    target.ipAddress = Utils.findRequiredViewAsType(source, R.id.et_ip_address, "field 'ipAddress'", EditText.class);
    target.account = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'account'", EditText.class);
    target.pwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'pwd'", EditText.class);
    target.authKey = Utils.findRequiredViewAsType(source, R.id.et_auth_key, "field 'authKey'", EditText.class);
    // The brand row is both a bound field and a click source, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.rl_brand, "field 'brandLayout' and method 'onClick'");
    target.brandLayout = Utils.castView(view, R.id.rl_brand, "field 'brandLayout'", RelativeLayout.class);
    brandLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.authKeyLayout = Utils.findRequiredViewAsType(source, R.id.ll_auth_layout, "field 'authKeyLayout'", LinearLayout.class);
    target.cbPwd = Utils.findRequiredViewAsType(source, R.id.cb_pwd, "field 'cbPwd'", ImageView.class);
    target.cbAuth = Utils.findRequiredViewAsType(source, R.id.cb_auth, "field 'cbAuth'", ImageView.class);
    // The back button gets only a click handler and no field, so there is no cast.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    UpdateRouterActivity target = this.target;
    // A null target marks the bindings as already cleared, so a repeated unbind fails fast instead
    // of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.right = null;
    target.brand = null;
    target.protocol = null;
    target.routerName = null;
    target.ipAddress = null;
    target.account = null;
    target.pwd = null;
    target.authKey = null;
    target.brandLayout = null;
    target.authKeyLayout = null;
    target.cbPwd = null;
    target.cbAuth = null;

    // Removing the listeners stops the views from holding a reference to the activity through the
    // forwarding callbacks.
    rightClickView.setOnClickListener(null);
    rightClickView = null;
    brandLayoutClickView.setOnClickListener(null);
    brandLayoutClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
