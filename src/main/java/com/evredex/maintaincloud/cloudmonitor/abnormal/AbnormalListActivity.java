/*
 * Shows abnormal items in two pager tabs, built from fragment indexes 0 and 1, and keeps each tab
 * title in step with a count that arrives through the two refresh callbacks. initData builds both
 * fragments, the adapter and the tab strip. After that, each callback rewrites titleL or titleR,
 * calls showTab on its fragment, and pushes both titles to the tab strip through updateTitle.
 */
package com.evredex.maintaincloud.cloudmonitor.abnormal;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.gartedor.libcommon.adapter.BaseVPAdapter;
import com.gartedor.libcommon.base.BaseActivity;
import com.gartedor.libcommon.utils.KeyboardUtil;
import com.evredex.maintaincloud.R;

import java.util.ArrayList;
import java.util.List;

public class AbnormalListActivity extends BaseActivity
        implements OnAbnormalNumberRefreshListener {

    @BindView(R.id.tv_title)
    TextView title;
    @BindView(R.id.tl_title_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.vp_pager)
    ViewPager vp;

    /**
     * Position 0 is the unprocessed tab and position 1 the processed tab; the count callbacks
     * reach them by these positions.
     */
    List<AbnormalListFragment> fragments;
    private BaseVPAdapter adapter;

    /**
     * Titles start empty until the first count arrives; updateTitle always sends both, so one
     * callback never blanks the other tab's title.
     */
    private String titleL = "", titleR = "";

    /**
     * No extras are passed; each tab gets its content from the fragment index alone.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, AbnormalListActivity.class));
    }

    @Override
    protected void initView() {
        super.initView();
        title.setText("异常项");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_abnormal;
    }

    @OnClick({R.id.iv_back})
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // The count callbacks index into fragments and use adapter, so they must not arrive before
        // this runs. Tab fragments restored after recreation are removed, so the pager shows the
        // new ones that those callbacks reach.
        removeRestored(R.id.vp_pager).commitNow();
        fragments = new ArrayList<>();
        fragments.add(AbnormalListFragment.Companion.newInstance(0));
        fragments.add(AbnormalListFragment.Companion.newInstance(1));
        adapter = new BaseVPAdapter(getSupportFragmentManager(), fragments);
        adapter.setTitles(new String[]{titleL, titleR});
        vp.setAdapter(adapter);
        tabLayout.setViewPager(vp);
    }

    @Override
    public void onUnprocessNumberRefresh(int number) {
        // 150 gives 未处理 (99+), 0 drops the bracket and passes false to showTab, and 7 gives 未处理
        // (7).
        if (number >= 100) {
            titleL = "未处理 (99+)";
            fragments.get(0).showTab(true);
        } else if (number == 0) {
            fragments.get(0).showTab(false);
            titleL = "未处理";
        } else {
            fragments.get(0).showTab(true);
            titleL = "未处理 (" + number + ")";
        }
        updateTitle();
    }

    /**
     * Replaces the adapter's whole title array, then asks the tab layout to redraw so the new text
     * appears.
     */
    private void updateTitle() {
        adapter.setTitles(new String[]{titleL, titleR});
        tabLayout.notifyDataSetChanged();
    }

    @Override
    public void onProcessedNumberRefresh(int number) {
        // Same rule as the unprocessed count, applied to the second fragment and titleR.
        if (number >= 100) {
            titleR = "已处理 (99+)";
            fragments.get(1).showTab(true);
        } else if (number == 0) {
            fragments.get(1).showTab(false);
            titleR = "已处理";
        } else {
            fragments.get(1).showTab(true);
            titleR = "已处理 (" + number + ")";
        }
        updateTitle();
    }

    @Override
    protected void onDestroy() {
        // Soft-input cleanup runs before the base class tears the activity down.
        KeyboardUtil.fixSoftInputLeaks(this);
        super.onDestroy();
    }
}
