/*
 * Connects StrategyDetailActivity's annotated fields and its onClick handler to views found under
 * a given root view, and later releases them. The constructor looks up each required view by id
 * and casts it to its field's type. Clicks on the add button and the back icon are routed through
 * debouncing listeners to target.onClick. unbind nulls the fields, detaches both listeners and
 * throws if called a second time.
 */
package com.evredex.maintaincloud.cloudmonitor.strategy;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartedor.libcommon.widgets.RoundRecyclerView;
import com.evredex.maintaincloud.R;

public class StrategyDetailActivity_ViewBinding implements Unbinder {
    private StrategyDetailActivity target;

    /**
     * The two views that carry click listeners are kept so unbind can detach them.
     */
    private View bottomBtnView;
    private View backView;

    public StrategyDetailActivity_ViewBinding(StrategyDetailActivity target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
        // Resolved from com.gartedor.remote.R, matching the activity's annotation for this field.
        target.strategyName = Utils.findRequiredViewAsType(source, com.gartedor.remote.R.id.tv_name, "field 'strategyName'", TextView.class);
        target.strategyType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'strategyType'", TextView.class);
        target.rvMonitorTarget = Utils.findRequiredViewAsType(source, R.id.rv_monitor_target, "field 'rvMonitorTarget'", RecyclerView.class);
        target.llStrategy = Utils.findRequiredViewAsType(source, R.id.ll_strategy_apply, "field 'llStrategy'", LinearLayout.class);
        target.strategyNumber = Utils.findRequiredViewAsType(source, R.id.tv_strategy_apply_number, "field 'strategyNumber'", TextView.class);
        // The add button is both a bound field and a click source, so it is found once, then cast
        // and given a listener.
        View view = Utils.findRequiredView(source, R.id.tv_add_apply_obj, "field 'bottomBtn' and method 'onClick'");
        target.bottomBtn = Utils.castView(view, R.id.tv_add_apply_obj, "field 'bottomBtn'", TextView.class);
        bottomBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mMainRefresh = Utils.findRequiredViewAsType(source, R.id.main_refresh, "field 'mMainRefresh'", SwipeRefreshLayout.class);
        target.strategyList = Utils.findRequiredViewAsType(source, com.gartedor.remote.R.id.swipe_target, "field 'strategyList'", RoundRecyclerView.class);

        backView = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        StrategyDetailActivity target = this.target;
        // target is nulled right after this check, which makes any second call fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.strategyName = null;
        target.strategyType = null;
        target.rvMonitorTarget = null;
        target.llStrategy = null;
        target.strategyNumber = null;
        target.bottomBtn = null;
        target.mMainRefresh = null;
        target.strategyList = null;

        bottomBtnView.setOnClickListener(null);
        bottomBtnView = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
