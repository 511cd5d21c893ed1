/*
 * Hosts two tabbed lists of protection anomalies in a ViewPager, unprocessed then processed, and
 * keeps each tab label showing that list's total. initData builds one ProtectAbnormalListFragment
 * per state (0 then 1) and passes this screen as their listener. The fragments call back with
 * totals, which rewrite titleL or titleR and push both labels to the adapter and tab strip. When
 * an item is processed in the first tab, afterProcessRefreshList reloads the second tab so the
 * entry appears there.
 */
package com.evredex.maintaincloud.protect.abnormal;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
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

public class ProtectAbnormalListActivity extends BaseActivity implements ProtectAbnormalListFragment.OnAbnormalNumberRefreshListener {

    @BindView(R.id.tl_title_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.tv_title)
    TextView title;
    @BindView(R.id.vp_pager)
    ViewPager vp;
    /**
     * Left and right tab labels; they start as the plain labels and gain a count suffix when a
     * fragment reports its total.
     */
    private String titleL;
    private String titleR;
    private BaseVPAdapter adapter;

    public ProtectAbnormalListActivity() {
        titleL = "未处理";
        titleR = "已处理";
    }

    /**
     * Takes any Context and starts this screen with an explicit intent and no extras.
     */
    public static void launch(Context activity) {
        activity.startActivity(new Intent(activity, ProtectAbnormalListActivity.class));
    }

    @OnClick({R.id.iv_back})
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        title.setText("防护异常项");
    }

    @Override
    protected void initData() {
        super.initData();
        // Tab fragments restored after recreation are removed, so the pager shows the new ones that
        // this screen's callbacks reach.
        removeRestored(R.id.vp_pager).commitNow();
        // Order matters: the list index equals the fragment's state, and afterProcessRefreshList
        // relies on index 1 being the processed tab.
        fragments = new ArrayList<>();
        fragments.add(new ProtectAbnormalListFragment(0, this));
        fragments.add(new ProtectAbnormalListFragment(1, this));
        adapter = new BaseVPAdapter(getSupportFragmentManager(), fragments);
        adapter.setTitles(new String[]{titleL, titleR});
        // The pager gets its adapter before the tab strip is attached, because the strip builds
        // its tabs from the pager's adapter.
        vp.setAdapter(adapter);
        tabLayout.setViewPager(vp);
    }

    @Override
    public void onUnprocessNumberRefresh(int number) {
        // Totals are capped for display: 150 or 100 gives the 99+ suffix, 0 gives the bare label,
        // and 7 gives (7).
        if (number >= 100) {
            titleL = "未处理 (99+)";
        } else if (number == 0) {
            titleL = "未处理";
        } else {
            titleL = "未处理 (" + number + ")";
        }
        updateTitle();
    }

    /**
     * Replaces both titles at once and redraws the tab strip; it uses adapter, so it only works
     * after initData has run.
     */
    private void updateTitle() {
        adapter.setTitles(new String[]{titleL, titleR});
        tabLayout.notifyDataSetChanged();
    }

    @Override
    public void onProcessedNumberRefresh(int number) {
        // Same capping as the first tab, applied to the second label.
        if (number >= 100) {
            titleR = "已处理 (99+)";
        } else if (number == 0) {
            titleR = "已处理";
        } else {
            titleR = "已处理 (" + number + ")";
        }
        updateTitle();
    }

    /**
     * Holds the two tab fragments in state order; it stays null until initData runs, which is why
     * afterProcessRefreshList checks it.
     */
    List<Fragment> fragments;

    @Override
    public void afterProcessRefreshList() {
        if (fragments != null) {
            ProtectAbnormalListFragment processedFragment = (ProtectAbnormalListFragment) fragments.get(1);
            processedFragment.onRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        KeyboardUtil.fixSoftInputLeaks(this);
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_abnormal;
    }
}
