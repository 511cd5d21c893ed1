/*
 * Looks up `ChooseGameActivity`'s annotated views in the given root and assigns them to its
 * fields. It also routes clicks on four views to the activity's `onClick` through debouncing
 * listeners. `unbind` reverses all of this and may run only once.
 */
package com.evredex.maintaincloud.cloudapp.game;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evredex.maintaincloud.R;

public class ChooseGameActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by `unbind`, which lets a second `unbind` call detect that the bindings are
     * already gone.
     */
    private ChooseGameActivity target;

    /**
     * Clicked views are kept so that `unbind` can detach their listeners.
     */
    private View rightView;
    private View selectContentView;
    private View backView;
    private View confirmView;

    /**
     * Each `findRequired*` call fails when its id is not in `source`, and the quoted description
     * names the field or method in that error.
     */
    public ChooseGameActivity_ViewBinding(ChooseGameActivity target, View source) {
        this.target = target;

        target.llRoot = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
        target.title = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
        View view = Utils.findRequiredView(source, com.evredex.weihuyun.R.id.tv_right, "field 'right' and method 'onClick'");
        target.right = (TextView) Utils.castView(view, com.evredex.weihuyun.R.id.tv_right, "field 'right'", TextView.class);
        rightView = view;
        // ButterKnife's debouncing listener drops clicks that follow too quickly after one it has
        // just handled, so a double tap calls `onClick` only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_select_content, "field 'btnSelectContent' and method 'onClick'");
        target.btnSelectContent = (TextView) Utils.castView(view, R.id.btn_select_content, "field 'btnSelectContent'", TextView.class);
        selectContentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The radio group gets no listener here, because the activity sets its own in
        // `initFragment`.
        target.rgTab = (RadioGroup) Utils.findRequiredViewAsType(source, com.evredex.weihuyun.R.id.rg_tab, "field 'rgTab'", RadioGroup.class);
        // The back and confirm views are bound only for clicks and have no field in the activity.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        ChooseGameActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llRoot = null;
        target.title = null;
        target.right = null;
        target.btnSelectContent = null;
        target.rgTab = null;

        rightView.setOnClickListener(null);
        rightView = null;
        selectContentView.setOnClickListener(null);
        selectContentView = null;
        backView.setOnClickListener(null);
        backView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
