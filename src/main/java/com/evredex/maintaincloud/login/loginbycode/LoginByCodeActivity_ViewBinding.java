/*
 * Connects LoginByCodeActivity's @BindView fields and its @OnClick handler to the inflated layout.
 * The constructor looks up each required view by id, casts it to the declared widget type and
 * stores it in the activity. The seven clickable views also get a DebouncingOnClickListener that
 * forwards to the activity's single onClick. Those seven views are kept in this object's own
 * fields so that unbind can clear their listeners, and unbind also nulls every activity field.
 */
package com.evredex.maintaincloud.login.loginbycode;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evredex.maintaincloud.R;

public class LoginByCodeActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null and uses that to detect a second
   * call.
   */
  private LoginByCodeActivity target;

  /**
   * Each of these seven fields keeps one clickable view so that unbind can detach its listener.
   */
  private View view2131297188;

  private View view2131297210;

  private View view2131297118;

  private View view2131297180;

  private View view2131296676;

  private View view2131296616;

  private View view2131296632;

  public LoginByCodeActivity_ViewBinding(final LoginByCodeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, and its
    // message names the field.
    target.phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'phone'", EditText.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'code'", EditText.class);
    // For views that also take clicks, the lookup and the cast are split so the raw View can be
    // stored and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'sendCode' and method 'onClick'");
    target.sendCode = Utils.castView(view, R.id.tv_send_code, "field 'sendCode'", TextView.class);
    view2131297188 = view;
    // The debouncing listener drops further clicks until the main thread has run again after the
    // first one, so a quick double tap sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.check = Utils.findRequiredViewAsType(source, R.id.tv_check, "field 'check'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'submit' and method 'onClick'");
    target.submit = Utils.castView(view, R.id.tv_submit, "field 'submit'", TextView.class);
    view2131297210 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_by_account, "field 'loginByAccount' and method 'onClick'");
    target.loginByAccount = Utils.castView(view, R.id.tv_login_by_account, "field 'loginByAccount'", TextView.class);
    view2131297118 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // tv_right comes from a separate R class, matching the activity's annotation.
    view = Utils.findRequiredView(source, com.evredex.weihuyun.R.id.tv_right, "field 'right' and method 'onClick'");
    target.right = Utils.castView(view, com.evredex.weihuyun.R.id.tv_right, "field 'right'", TextView.class);
    view2131297180 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'back'", ImageView.class);
    target.icCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'icCheck'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_protocol, "field 'protocolLayout' and method 'onClick'");
    target.protocolLayout = Utils.castView(view, R.id.ll_protocol, "field 'protocolLayout'", LinearLayout.class);
    view2131296676 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qq_login, "field 'qqLogin' and method 'onClick'");
    target.qqLogin = Utils.castView(view, R.id.iv_qq_login, "field 'qqLogin'", ImageView.class);
    view2131296616 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wx_login, "field 'wxLogin' and method 'onClick'");
    target.wxLogin = Utils.castView(view, R.id.iv_wx_login, "field 'wxLogin'", ImageView.class);
    view2131296632 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    LoginByCodeActivity target = this.target;
    // A second unbind fails at once instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields drops the activity's references into the view hierarchy.
    target.phone = null;
    target.code = null;
    target.sendCode = null;
    target.check = null;
    target.submit = null;
    target.loginByAccount = null;
    target.right = null;
    target.title = null;
    target.back = null;
    target.icCheck = null;
    target.protocolLayout = null;
    target.qqLogin = null;
    target.wxLogin = null;

    // The listeners capture target, so they are removed to stop the views from keeping the
    // activity reachable.
    view2131297188.setOnClickListener(null);
    view2131297188 = null;
    view2131297210.setOnClickListener(null);
    view2131297210 = null;
    view2131297118.setOnClickListener(null);
    view2131297118 = null;
    view2131297180.setOnClickListener(null);
    view2131297180 = null;
    view2131296676.setOnClickListener(null);
    view2131296676 = null;
    view2131296616.setOnClickListener(null);
    view2131296616 = null;
    view2131296632.setOnClickListener(null);
    view2131296632 = null;
  }
}
