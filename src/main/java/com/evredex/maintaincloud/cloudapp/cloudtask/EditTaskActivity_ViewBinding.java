/*
 * Connects EditTaskActivity's view fields to views found by id in the given layout, and sends
 * clicks on seven of them to the activity's single onClick method. The constructor looks up each
 * view and fails at once if a required id is missing or the view has the wrong type. It keeps its
 * own reference to each clickable view so that unbind can detach the listeners. unbind undoes both
 * the field assignments and the listeners, and may run only once.
 */
package com.evredex.maintaincloud.cloudapp.cloudtask;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evredex.maintaincloud.R;

public class EditTaskActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means this binding has already been released.
   */
  private EditTaskActivity target;

  /**
   * Held only so unbind can remove the click listener; the same view is also stored in
   * target.tvTaskType.
   */
  private View tvTaskTypeView;

  private View tvExecuteTypeView;

  private View tvExecuteTimeView;

  private View tvExecuteNowView;

  private View tvChooseResultView;

  /**
   * The back and submit views have no field on the activity, so these two fields are the only
   * references to them.
   */
  private View ivBackView;

  private View tvSubmitView;

  public EditTaskActivity_ViewBinding(final EditTaskActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException naming the quoted field if the id is
    // absent or the view is not a TextView.
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.tvServerNote = Utils.findRequiredViewAsType(source, R.id.tv_server_note, "field 'tvServerNote'", TextView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.etTaskName = Utils.findRequiredViewAsType(source, R.id.et_task_name, "field 'etTaskName'", EditText.class);
    // The view is found once, cast for the field, and then reused for the listener, so the field
    // and the click source are the same object.
    view = Utils.findRequiredView(source, R.id.tv_task_type, "field 'tvTaskType' and method 'onClick'");
    target.tvTaskType = Utils.castView(view, R.id.tv_task_type, "field 'tvTaskType'", TextView.class);
    tvTaskTypeView = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread has handled
    // the first, so a fast double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view calls the same onClick, so the activity has to branch on the view's
        // id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_execute_type, "field 'tvExecuteType' and method 'onClick'");
    target.tvExecuteType = Utils.castView(view, R.id.tv_execute_type, "field 'tvExecuteType'", TextView.class);
    tvExecuteTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llExecuteTime = Utils.findRequiredViewAsType(source, R.id.ll_execute_time, "field 'llExecuteTime'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_execute_time, "field 'tvExecuteTime' and method 'onClick'");
    target.tvExecuteTime = Utils.castView(view, R.id.tv_execute_time, "field 'tvExecuteTime'", TextView.class);
    tvExecuteTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.viewExecuteTimeLine = Utils.findRequiredView(source, R.id.view_execute_time_line, "field 'viewExecuteTimeLine'");
    view = Utils.findRequiredView(source, R.id.tv_execute_now, "field 'tvExecuteNow' and method 'onClick'");
    target.tvExecuteNow = Utils.castView(view, R.id.tv_execute_now, "field 'tvExecuteNow'", TextView.class);
    tvExecuteNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvChoose = Utils.findRequiredViewAsType(source, R.id.tv_choose, "field 'tvChoose'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_choose_result, "field 'tvChooseResult' and method 'onClick'");
    target.tvChooseResult = Utils.castView(view, R.id.tv_choose_result, "field 'tvChooseResult'", TextView.class);
    tvChooseResultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    // Bound only for its click; the description names no field because the activity has no field
    // for it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditTaskActivity target = this.target;
    // A second unbind fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's view fields so it holds no views after unbind.
    target.title = null;
    target.tvServerNote = null;
    target.ll = null;
    target.etTaskName = null;
    target.tvTaskType = null;
    target.tvExecuteType = null;
    target.llExecuteTime = null;
    target.tvExecuteTime = null;
    target.viewExecuteTimeLine = null;
    target.tvExecuteNow = null;
    target.tvChoose = null;
    target.tvChooseResult = null;
    target.tvTips = null;

    // Each anonymous listener captures target, so a view outliving the activity would keep it
    // alive until its listener is removed.
    tvTaskTypeView.setOnClickListener(null);
    tvTaskTypeView = null;
    tvExecuteTypeView.setOnClickListener(null);
    tvExecuteTypeView = null;
    tvExecuteTimeView.setOnClickListener(null);
    tvExecuteTimeView = null;
    tvExecuteNowView.setOnClickListener(null);
    tvExecuteNowView = null;
    tvChooseResultView.setOnClickListener(null);
    tvChooseResultView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
