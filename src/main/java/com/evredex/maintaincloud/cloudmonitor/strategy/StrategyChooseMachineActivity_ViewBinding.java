/*
 * Connects the activity's fields to views found under the given root and routes clicks on the
 * right label, the apply button and the back icon to the activity's single onClick. unbind
 * reverses this: it clears every field and detaches each listener. The view ids must match the
 * ones the activity's own annotations and onClick checks use.
 */
package com.evredex.maintaincloud.cloudmonitor.strategy;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartedor.libcommon.widgets.refresh.SwipeToLoadLayout;
import com.evredex.maintaincloud.R;

public class StrategyChooseMachineActivity_ViewBinding implements Unbinder {
    /**
     * Set back to null by unbind, which also marks the binding as already cleared.
     */
    private StrategyChooseMachineActivity target;

    /**
     * Holds each clickable view so unbind can remove its listener afterwards.
     */
    private View view2131296588;
    private View view2131297180;
    private View view2131297027;

    public StrategyChooseMachineActivity_ViewBinding(final StrategyChooseMachineActivity target, View source) {
        this.target = target;

        View view;
        // The ids come from three different R classes and must be the ones the activity's
        // annotations name.
        target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
        view = Utils.findRequiredView(source, com.evredex.weihuyun.R.id.tv_right, "field 'right' and method 'onClick'");
        target.right = Utils.castView(view, com.evredex.weihuyun.R.id.tv_right, "field 'right'", TextView.class);
        view2131297180 = view;
        // ButterKnife's debouncing listener ignores a click that follows another one too quickly,
        // so a fast double tap on the right label toggles multi-choose only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mSwipeToLoadLayout = Utils.findRequiredViewAsType(source, com.evredex.weihuyun.R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'", SwipeToLoadLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, com.gartedor.remote.R.id.swipe_target, "field 'mRecyclerView'", RecyclerView.class);
        target.mMessageEmpty = Utils.findRequiredViewAsType(source, com.evredex.weihuyun.R.id.message_empty, "field 'mMessageEmpty'", LinearLayout.class);
        target.emptyImage = Utils.findRequiredViewAsType(source, com.evredex.weihuyun.R.id.iv_no_data, "field 'emptyImage'", ImageView.class);
        target.emptyTxt = Utils.findRequiredViewAsType(source, com.evredex.weihuyun.R.id.tv_empty_tips, "field 'emptyTxt'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_apply_btn, "field 'apply' and method 'onClick'");
        target.apply = Utils.castView(view, R.id.tv_apply_btn, "field 'apply'", TextView.class);
        view2131297027 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The back icon gets a listener but no field, so unbind only detaches its listener.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        view2131296588 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * A second call throws, because target is cleared here before the fields and listeners are
     * reset.
     */
    @Override
    public void unbind() {
        StrategyChooseMachineActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.title = null;
        target.right = null;
        target.mSwipeToLoadLayout = null;
        target.mRecyclerView = null;
        target.mMessageEmpty = null;
        target.emptyImage = null;
        target.emptyTxt = null;
        target.apply = null;

        // Detaching the listeners drops their references to the activity, so the views no longer
        // point back to it.
        view2131297180.setOnClickListener(null);
        view2131297180 = null;
        view2131297027.setOnClickListener(null);
        view2131297027 = null;
        view2131296588.setOnClickListener(null);
        view2131296588 = null;
    }
}
