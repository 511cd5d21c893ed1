/*
 * Connects AbnormalListActivity to its layout. The constructor finds the title, tab layout and
 * pager by id, checks their types and writes them into the activity's fields. It also routes taps
 * on the back arrow to the activity's onClick. unbind undoes all of this, and it can run only
 * once.
 */
package com.evredex.maintaincloud.cloudmonitor.abnormal;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.evredex.maintaincloud.R;

public class AbnormalListActivity_ViewBinding implements Unbinder {
    private AbnormalListActivity target;

    /**
     * The back arrow has no field of its own, so it is kept here only so that unbind can detach
     * its listener.
     */
    private View view2131296588;

    public AbnormalListActivity_ViewBinding(final AbnormalListActivity target, View source) {
        this.target = target;

        View view;
        target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tl_title_layout, "field 'tabLayout'", SlidingTabLayout.class);
        target.vp = Utils.findRequiredViewAsType(source, R.id.vp_pager, "field 'vp'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        view2131296588 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Uses the constructor's final parameter, not the field, so the tap still reaches
                // the activity until the listener is removed.
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AbnormalListActivity target = this.target;
        // A second unbind throws here because target was set to null the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.tabLayout = null;
        target.vp = null;

        view2131296588.setOnClickListener(null);
        view2131296588 = null;
    }
}
