/*
 * Connects AboutActivity's annotated fields and click handler to the inflated view tree. The
 * constructor looks up each required view, assigns the five display fields, and attaches a
 * debouncing click listener to each of seven clickable views; every listener forwards to the
 * single onClick switch. The clickable views are kept in fields so unbind can detach their
 * listeners and clear every reference to the activity.
 */
package com.evredex.maintaincloud.systemmanage.about;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evredex.maintaincloud.R;

public class AboutActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null target marks the bindings as already cleared.
   */
  private AboutActivity target;

  /**
   * Each clickable view is stored only so unbind can remove its listener later.
   */
  private View backView;
  private View updateLayoutView;
  private View wechatView;
  private View officialWebsiteView;
  private View sendEmailView;
  private View serverProtocolView;
  private View privacyPolicyView;

  /**
   * Each lookup is required: if an id is missing from source, the lookup fails while binding
   * rather than leaving a null field.
   */
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;
    View view;
    // The quoted description names the field, for use in the failure message when the view is
    // missing or has the wrong type.
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.appVersion = Utils.findRequiredViewAsType(source, R.id.tv_app_version, "field 'appVersion'", TextView.class);
    target.appNewVersion = Utils.findRequiredViewAsType(source, R.id.tv_new_app_version, "field 'appNewVersion'", TextView.class);
    target.net = Utils.findRequiredViewAsType(source, R.id.tv_offical_net, "field 'net'", TextView.class);
    target.redPoint = Utils.findRequiredViewAsType(source, R.id.iv_red_point, "field 'redPoint'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a double tap does not, for example, open two update screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_update_layout, "method 'onClick'");
    updateLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_wechat, "method 'onClick'");
    wechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_offical_website, "method 'onClick'");
    officialWebsiteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_send_email, "method 'onClick'");
    sendEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_server_protocol, "method 'onClick'");
    serverProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy_policy, "method 'onClick'");
    privacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * unbind clears the activity's fields first, then the listeners, so neither the views nor the
   * activity keep references to each other.
   */
  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // A second unbind call throws IllegalStateException instead of failing on the already-nulled
    // view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.appVersion = null;
    target.appNewVersion = null;
    target.net = null;
    target.redPoint = null;

    // Removing the listener drops the anonymous class, which holds the final target reference.
    backView.setOnClickListener(null);
    backView = null;
    updateLayoutView.setOnClickListener(null);
    updateLayoutView = null;
    wechatView.setOnClickListener(null);
    wechatView = null;
    officialWebsiteView.setOnClickListener(null);
    officialWebsiteView = null;
    sendEmailView.setOnClickListener(null);
    sendEmailView = null;
    serverProtocolView.setOnClickListener(null);
    serverProtocolView = null;
    privacyPolicyView.setOnClickListener(null);
    privacyPolicyView = null;
  }
}
