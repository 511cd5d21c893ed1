/*
 * Wires CloudMonitorMainActivity to its layout. The constructor finds each view by id, checks its
 * type and assigns it to the matching field. It also gives six views a debouncing click listener
 * that forwards to the activity's single onClick. Five of those six are also bound fields, and the
 * back arrow only gets the listener. unbind clears all sixteen fields and detaches the six
 * listeners, and it can run only once.
 */
package com.evredex.maintaincloud.cloudmonitor.monitormain;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartedor.libcommon.widgets.RoundRecyclerView;
import com.evredex.maintaincloud.R;
import com.evredex.weihuyun.libbusniess.widget.MonitorProgressBar;

public class CloudMonitorMainActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; the click listeners use the constructor's final parameter instead, so
     * they keep reaching the activity until unbind removes them.
     */
    private CloudMonitorMainActivity target;

    /**
     * One field per clickable view, kept only so unbind can remove its listener.
     */
    private View view2131297180;
    private View view2131297133;
    private View view2131297189;
    private View view2131297023;
    private View view2131297046;
    private View view2131296588;

    public CloudMonitorMainActivity_ViewBinding(final CloudMonitorMainActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup fails at bind time if the id is missing from the layout or the view
        // has another type; the quoted text names the field in that error.
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb_use, "field 'progressBar'", MonitorProgressBar.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
        // A view that is both a field and a click target is found once, cast into the field,
        // stored for unbind, then given its listener.
        view = Utils.findRequiredView(source, com.evredex.weihuyun.R.id.tv_right, "field 'right' and method 'onClick'");
        target.right = Utils.castView(view, com.evredex.weihuyun.R.id.tv_right, "field 'right'", TextView.class);
        view2131297180 = view;
        // The debouncing listener lets a quick double tap reach onClick once, so
        // AbnormalListActivity is not launched twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.monitorPlacesNum = Utils.findRequiredViewAsType(source, R.id.tv_monitor_places_number, "field 'monitorPlacesNum'", TextView.class);
        target.totalPlacesNum = Utils.findRequiredViewAsType(source, R.id.tv_total_place_number, "field 'totalPlacesNum'", TextView.class);
        target.emptyHeader = Utils.findRequiredViewAsType(source, R.id.ll_empty_header, "field 'emptyHeader'", LinearLayout.class);
        target.headerLayout = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'headerLayout'", LinearLayout.class);
        target.abnormalLayout = Utils.findRequiredViewAsType(source, R.id.ll_abnormal_layout, "field 'abnormalLayout'", LinearLayout.class);
        target.unProcessNumber = Utils.findRequiredViewAsType(source, R.id.tv_uprocess_number, "field 'unProcessNumber'", TextView.class);
        target.unProcessList = Utils.findRequiredViewAsType(source, R.id.recycle_unprocess, "field 'unProcessList'", RecyclerView.class);
        // These ids come from other modules' R classes, but the lookup still runs against this
        // activity's layout, which must contain them.
        target.strategyList = Utils.findRequiredViewAsType(source, com.gartedor.remote.R.id.swipe_target, "field 'strategyList'", RoundRecyclerView.class);
        target.emptyStrategy = Utils.findRequiredViewAsType(source, R.id.tv_empty_strategy, "field 'emptyStrategy'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_more_item, "field 'moreItems' and method 'onClick'");
        target.moreItems = Utils.castView(view, R.id.tv_more_item, "field 'moreItems'", TextView.class);
        view2131297133 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, com.evredex.weihuyun.R.id.tv_all, "field 'typeAll' and method 'onClick'");
        target.typeAll = Utils.castView(view, com.evredex.weihuyun.R.id.tv_all, "field 'typeAll'", CheckBox.class);
        view2131297023 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, com.gartedor.remote.R.id.tv_server, "field 'typeServer' and method 'onClick'");
        target.typeServer = Utils.castView(view, com.gartedor.remote.R.id.tv_server, "field 'typeServer'", CheckBox.class);
        view2131297189 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, com.gartedor.remote.R.id.tv_client, "field 'typeClient' and method 'onClick'");
        target.typeClient = Utils.castView(view, com.gartedor.remote.R.id.tv_client, "field 'typeClient'", CheckBox.class);
        view2131297046 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The back arrow has no field, so this stored view is the only way unbind can detach it.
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
        CloudMonitorMainActivity target = this.target;
        // A second call throws instead of clearing fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity holds no view references, and any later use of these fields
        // dereferences null.
        target.progressBar = null;
        target.title = null;
        target.right = null;
        target.monitorPlacesNum = null;
        target.totalPlacesNum = null;
        target.emptyHeader = null;
        target.headerLayout = null;
        target.abnormalLayout = null;
        target.unProcessNumber = null;
        target.unProcessList = null;
        target.strategyList = null;
        target.emptyStrategy = null;
        target.moreItems = null;
        target.typeAll = null;
        target.typeServer = null;
        target.typeClient = null;

        // Detaching each listener drops that view's reference, held through the listener, to the
        // activity.
        view2131297180.setOnClickListener(null);
        view2131297180 = null;
        view2131297189.setOnClickListener(null);
        view2131297189 = null;
        view2131297133.setOnClickListener(null);
        view2131297133 = null;
        view2131297046.setOnClickListener(null);
        view2131297046 = null;
        view2131297023.setOnClickListener(null);
        view2131297023 = null;
        view2131296588.setOnClickListener(null);
        view2131296588 = null;
    }
}
