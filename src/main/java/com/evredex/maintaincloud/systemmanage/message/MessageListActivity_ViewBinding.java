/*
 * Connects MessageListActivity's fields to views in the inflated source and forwards clicks to the
 * activity. The constructor looks up each required view, assigns it to the activity, and attaches
 * debounced listeners to the right-hand text and the back button. Both listeners call the same
 * target.onClick. unbind reverses all of this and may run only once after construction.
 */
package com.evredex.maintaincloud.systemmanage.message;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartedor.libcommon.widgets.refresh.SwipeToLoadLayout;
import com.evredex.maintaincloud.R;

public class MessageListActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a null value also marks the binding as already released.
   */
  private MessageListActivity target;

  /**
   * The two clickable views are kept only so unbind can detach their listeners.
   */
  private View rightView;
  private View view7f09014c;

  public MessageListActivity_ViewBinding(final MessageListActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    // This view serves both as the 'right' field and as a click source, so it is fetched untyped
    // first and then cast.
    view = Utils.findRequiredView(source, com.evredex.weihuyun.R.id.tv_right, "field 'right' and method 'onClick'");
    target.right = Utils.castView(view, com.evredex.weihuyun.R.id.tv_right, "field 'right'", TextView.class);
    rightView = view;
    // A debouncing listener drops clicks that arrive before the next frame, so a rapid double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mSwipeToLoadLayout = Utils.findRequiredViewAsType(source, com.evredex.weihuyun.R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'", SwipeToLoadLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, com.gartedor.remote.R.id.swipe_target, "field 'mRecyclerView'", RecyclerView.class);
    target.mMessageEmpty = Utils.findRequiredViewAsType(source, com.evredex.weihuyun.R.id.message_empty, "field 'mMessageEmpty'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view7f09014c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MessageListActivity target = this.target;
    // A second unbind call fails here instead of dereferencing the nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.right = null;
    target.mSwipeToLoadLayout = null;
    target.mRecyclerView = null;
    target.mMessageEmpty = null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // activity through their callbacks.
    rightView.setOnClickListener(null);
    rightView = null;
    view7f09014c.setOnClickListener(null);
    view7f09014c = null;
  }
}
