/*
 * Wires LogoffAccountActivity to its layout with ButterKnife: check, submit, title and the two tip
 * layouts are looked up as required views, and the checkbox row, submit button and back button
 * each get a debouncing listener that calls target.onClick. unbind nulls the five fields and
 * detaches the three listeners, throwing if the bindings were already cleared.
 */
package com.evredex.maintaincloud.systemmanage.account;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evredex.maintaincloud.R;

public class LogoffAccountActivity_ViewBinding implements Unbinder {
  private LogoffAccountActivity target;

  private View view2131297039;

  private View view2131297210;

  private View view2131296588;

  public LogoffAccountActivity_ViewBinding(final LogoffAccountActivity target, View source) {
    this.target = target;

    View view;
    // tv_check and tv_submit are both fields and click sources, so each is found once, cast to
    // TextView, then given a listener.
    view = Utils.findRequiredView(source, R.id.tv_check, "field 'check' and method 'onClick'");
    target.check = Utils.castView(view, R.id.tv_check, "field 'check'", TextView.class);
    view2131297039 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'submit' and method 'onClick'");
    target.submit = Utils.castView(view, R.id.tv_submit, "field 'submit'", TextView.class);
    view2131297210 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    // The two tip layouts are bound here because refreshView toggles their visibility after the
    // server check.
    target.canLayout = Utils.findRequiredViewAsType(source, R.id.ll_can_tips, "field 'canLayout'", LinearLayout.class);
    target.cantLayout = Utils.findRequiredViewAsType(source, R.id.ll_cant_tips, "field 'cantLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view2131296588 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LogoffAccountActivity target = this.target;
    // A second call throws rather than clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.check = null;
    target.submit = null;
    target.title = null;
    target.canLayout = null;
    target.cantLayout = null;

    // Detaching the three listeners drops the anonymous classes that hold the activity through the
    // captured target.
    view2131297039.setOnClickListener(null);
    view2131297039 = null;
    view2131297210.setOnClickListener(null);
    view2131297210 = null;
    view2131296588.setOnClickListener(null);
    view2131296588 = null;
  }
}
