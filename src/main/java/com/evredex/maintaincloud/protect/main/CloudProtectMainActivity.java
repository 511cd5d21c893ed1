/*
 * Shows the safety-protection screen: a header with the policy switches and up to three
 * unprocessed warnings, above a paged list of the places the protection applies to. Each onResume
 * calls refreshData, which sends three independent requests through the presenter. Results come
 * back through the contract callbacks, in any order, and fill either the header views or the
 * places adapter. For a user action (toggling a switch, closing a place, processing a warning),
 * the touched item or position is stored in a field before the request. The matching callback then
 * uses that field to update the list locally, but only when the server reports success.
 */
package com.evredex.maintaincloud.protect.main;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartedor.libcommon.base.mvp.MVPBaseActivity;
import com.gartedor.libcommon.utils.DensityUtil;
import com.gartedor.libcommon.utils.DialogUtils;
import com.gartedor.libcommon.utils.ToastUtils;
import com.gartedor.libcommon.widgets.refresh.RecycleViewDivider;
import com.evredex.maintaincloud.R;
import com.evredex.maintaincloud.protect.abnormal.ProtectAbnormalListActivity;
import com.evredex.maintaincloud.protect.machine.PlaceAbnormalDetailActivity;
import com.evredex.maintaincloud.protect.machine.ProtectChooseMachineActivity;
import com.evredex.weihuyun.libbusniess.adapter.ProtectPlacesAdapter;
import com.evredex.weihuyun.libbusniess.adapter.SafeMonitorStatusAdapter;
import com.evredex.weihuyun.libbusniess.adapter.UnprocessProtectAbnormalAdapter;
import com.evredex.weihuyun.libbusniess.bean.SafeMonitorPlaceEntity;
import com.evredex.weihuyun.libbusniess.bean.SafeMonitorStatus;
import com.evredex.weihuyun.libbusniess.bean.SafeMonitorWarnEntity;
import com.evredex.weihuyun.libbusniess.dialog.ProtectEditorCenterDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The activity implements the three adapter listener interfaces, so switch taps, place closes and
 * process taps from the rows arrive here directly.
 */
public class CloudProtectMainActivity extends MVPBaseActivity<CloudProtectMainContract.View, CloudProtectMainPresenter> implements CloudProtectMainContract.View, ProtectPlacesAdapter.OnClosePlaceListener, SafeMonitorStatusAdapter.OnSwitchClick, UnprocessProtectAbnormalAdapter.OnProcessClickListener {

    @BindView(R.id.iv_back)
    ImageView back;
    @BindView(R.id.tv_title)
    TextView title;
    @BindView(com.evredex.weihuyun.R.id.tv_right)
    TextView right;
    @BindView(com.evredex.weihuyun.R.id.recycler_place)
    RecyclerView recyclerPlace;

    private LinearLayoutManager linearLayoutManager;
    ProtectPlacesAdapter protectPlacesAdapter;
    UnprocessProtectAbnormalAdapter unprocessAbnormalAdapter;
    TextView unProcessNumber;
    RecyclerView unProcessList, settingList;
    LinearLayout abnormalLayout;
    /**
     * Warning row whose process dialog was opened last; updateSafeWarnRemark removes exactly this
     * row on success, so only the latest pending action is tracked.
     */
    SafeMonitorWarnEntity.Result currentWarnItem;
    /**
     * Total of unprocessed warnings as reported by the server, not the number of rows shown; it is
     * decremented locally after each successful processing.
     */
    int unProcessedCount = 0;
    /**
     * Place total from the last page result, decremented after each successful close; when it
     * reaches 0 the list is redrawn as empty.
     */
    int applayPlacesCount = 0;
    /**
     * Next page to request; refreshData resets it to 1, and it advances only when a loaded page
     * still leaves rows missing.
     */
    int page = 1;
    /**
     * Adapter position of the place being closed, read back in afterSetPlaceSwitch.
     */
    int removePos;
    SafeMonitorStatusAdapter safeMonitorStatusAdapter;
    /**
     * Switch row and its position from the last toggle, used by saveSafeMonitorSetting to flip and
     * redraw that row.
     */
    SafeMonitorStatus.Data currentSwitchItem;
    int currentSwitchItemPosition;
    TextView moreItems;
    TextView placesNumber;
    public static void launch(Context context) {
        context.startActivity(new Intent(context, CloudProtectMainActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cloud_protect_main;
    }


    @Override
    protected void initView() {
        super.initView();
        title.setText("安全防护");
        right.setText("异常项");
        right.setVisibility(View.VISIBLE);


        initRecycle();
    }


    private void initRecycle() {

        recyclerPlace.addItemDecoration(new RecycleViewDivider(this,
                LinearLayoutManager.HORIZONTAL, DensityUtil.dp2px(0.5f), 0xFFEDEDED));
        recyclerPlace.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));


        protectPlacesAdapter = new ProtectPlacesAdapter(new ArrayList<>(), this);
        protectPlacesAdapter.bindToRecyclerView(recyclerPlace);


        // The header is inflated without a parent and added as the adapter's header, so the
        // switches and warnings scroll together with the places list; its child views are looked
        // up once here and kept in fields.
        View headerView = View.inflate(this, R.layout.protect_place_list_header,
                null);
        abnormalLayout = headerView.findViewById(R.id.ll_abnormal_layout);
        unProcessNumber = headerView.findViewById(R.id.tv_uprocess_number);
        unProcessList = headerView.findViewById(R.id.recycle_unprocess);
        settingList = headerView.findViewById(R.id.list_setting);
        moreItems = headerView.findViewById(R.id.tv_more_item);
        placesNumber = headerView.findViewById(R.id.tv_total_place_number);

        headerView.findViewById(R.id.tv_add_place).setOnClickListener(v -> ProtectChooseMachineActivity.launch(CloudProtectMainActivity.this));
        moreItems.setOnClickListener(v -> {
            ProtectAbnormalListActivity.launch(CloudProtectMainActivity.this);
        });
        protectPlacesAdapter.addHeaderView(headerView);
        protectPlacesAdapter.setEmptyView(R.layout.protect_place_list_empty);
        // Keeps the header visible even while the empty layout is shown, so the switches and
        // warnings stay reachable when there are no places.
        protectPlacesAdapter.setHeaderAndEmpty(true);
        // Load-more requests the current page value; displaySafeMonitorPlaces advances it after
        // each incomplete page.
        protectPlacesAdapter.setOnLoadMoreListener(() -> mPresenter.getSafeMonitorPlaceList(page), recyclerPlace);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to this screen, so places added or warnings processed in the
        // launched screens show up here.
        refreshData();
    }

    protected void refreshData() {
        // The page is reset first, so the places result replaces the list rather than being
        // appended to it.
        page = 1;
        mPresenter.getSafeMonitorSetting();
        mPresenter.getSafeMonitorWarnList(0);
        mPresenter.getSafeMonitorPlaceList(page);
    }

    /**
     * Runs on every warning result with a fresh adapter over at most 3 rows. The divider
     * decoration is added only once.
     */
    private void initUnprocessList(List<SafeMonitorWarnEntity.Result> data) {

        if (unProcessList.getItemDecorationCount() == 0) {
            unProcessList.addItemDecoration(new RecycleViewDivider(this,
                    LinearLayoutManager.HORIZONTAL, DensityUtil.dp2px(0.5f), 0xFFEDEDED));
        }
        linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        unProcessList.setLayoutManager(linearLayoutManager);
        unProcessList.setItemAnimator(new DefaultItemAnimator());
        unprocessAbnormalAdapter = new UnprocessProtectAbnormalAdapter(data, this, true,
                R.layout.unprocess_machine_item);
        unProcessList.setAdapter(unprocessAbnormalAdapter);

        // Opens the detail screen for the tapped warning row; the position is resolved against
        // this adapter, which holds at most three rows.
        unprocessAbnormalAdapter.setOnItemClickListener((baseAdapter, view, position) -> {
            PlaceAbnormalDetailActivity.launch(getContext(), unprocessAbnormalAdapter.getItem(position), 0);
        });

    }

    @OnClick({com.evredex.weihuyun.R.id.tv_right, R.id.iv_back})
    public void onClick(View view) {
        int id = view.getId();
        if (id == com.evredex.weihuyun.R.id.tv_right) {
            ProtectAbnormalListActivity.launch(this);
        } else if (id == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public void onProcessClickListener(SafeMonitorWarnEntity.Result data) {
        currentWarnItem = data;
        // The dialog callback supplies the chosen status and remark; the request uses the warning
        // ids and place of the row captured here.
        new ProtectEditorCenterDialog((handlerStatus, remark) -> {
            mPresenter.updateSafeWarnRemark(data.getWarnIds(), data.getPlaceId(), handlerStatus, remark);
        }, data.getPlaceName()).show(getSupportFragmentManager());

    }


    @Override
    public void updateSafeWarnRemark(boolean success) {
        if (success) {
            // Example: a server total of 4 with three rows shown; one success leaves the label at
            // 3 with two rows, and the section hides only when the count reaches 0.
            --unProcessedCount;
            unprocessAbnormalAdapter.removeItem(currentWarnItem);
            unProcessNumber.setText(String.format("未处理(%d)", unProcessedCount));
            if (unProcessedCount <= 0) {
                abnormalLayout.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void loadPlaceComplete(int totalCount) {

    }

    @Override
    public void loadPlaceFail() {
        // Only a failed first page clears the list: calling displaySafeMonitorPlaces with null and
        // 0 takes the first-page branch and ends load-more. A failed later page leaves the loaded
        // rows in place.
        if (page == 1) {
            displaySafeMonitorPlaces(null, 0);
        }
    }

    @Override
    public void showMsg(String msg) {
        // Posts to the UI thread so it can be called from any thread; the loading dialog is hidden
        // before the toast appears.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                ToastUtils.showShortToast(msg);
            }
        });
    }

    private void hideLoading() {

        DialogUtils.getInstance().hideLoading();
    }

    @Override
    public void setSafeMonitorSetting(List<SafeMonitorStatus.Data> data) {
        // A null or empty result only shows a toast and keeps the previous adapter; each
        // successful result builds a new adapter.
        if (data == null || data.size() == 0) {
            showMsg("获取策略配置失败!");
            return;
        }
        linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        settingList.setLayoutManager(linearLayoutManager);
        settingList.setItemAnimator(new DefaultItemAnimator());
        safeMonitorStatusAdapter = new SafeMonitorStatusAdapter(this, data, this);
        settingList.setAdapter(safeMonitorStatusAdapter);
    }

    @Override
    public void saveSafeMonitorSetting(boolean success, String msg) {
        if (success) {
            if (currentSwitchItem != null) {
                // The switch is flipped locally only after success; refreshData then reloads
                // everything, which rebuilds this list too.
                currentSwitchItem.setOpen(!currentSwitchItem.isOpen());
                safeMonitorStatusAdapter.notifyItemChanged(currentSwitchItemPosition);
                refreshData();
            }
        }
    }

    @Override
    public void displaySafeMonitorPlaces(List<SafeMonitorPlaceEntity.Result> data, int totalCount) {
        applayPlacesCount = totalCount;
        // Example: a total of 25 with pages of 10 rows. After page 1, 10 < 25, so page becomes 2.
        // After page 2, 20 < 25, so page becomes 3. After page 3, 25 >= 25 and load-more ends.
        if (page == 1) {
            protectPlacesAdapter.setNewData(data);
        } else {
            // A later page with null data appends nothing but still runs the end check below.
            if (data != null)
                protectPlacesAdapter.addData(data);
        }
        if (protectPlacesAdapter.getData().size() >= totalCount) {
            protectPlacesAdapter.loadMoreEnd();
        } else {
            page++;
            protectPlacesAdapter.loadMoreComplete();
        }
        placesNumber.setText(String.format("已应用于%d个场所", totalCount));
    }

    @Override
    public void afterSetPlaceSwitch(boolean success) {
        if (success) {
            --applayPlacesCount;
            // Removes the row locally instead of reloading the list. A total that drops to 0
            // redraws the list through the first-page path. The warnings section is reloaded
            // either way.
            protectPlacesAdapter.remove(removePos);
            placesNumber.setText(String.format("已应用于%d个场所", applayPlacesCount));
            if (applayPlacesCount <= 0) {
                displaySafeMonitorPlaces(null, 0);
            }
            //重新获取一次
            mPresenter.getSafeMonitorWarnList(0);
        }
    }

    @Override
    public void displaySafeWarns(List<SafeMonitorWarnEntity.Result> data, int totalCount) {
        // The section is shown first and hidden again when the result is null or empty; the
        // presenter's error path (null, 0) hides it the same way.
        abnormalLayout.setVisibility(View.VISIBLE);
        unProcessedCount = totalCount;

        if (data == null || data.size() == 0) {
            abnormalLayout.setVisibility(View.GONE);
            return;
        } else {
            unProcessNumber.setText(String.format(Locale.getDefault(), "未处理(%d)", totalCount));
        }

        // Three or more rows show the more link and keep only the first three: 5 rows give 3 shown
        // plus the link, exactly 3 give 3 plus the link, and 2 give both rows without it.
        if (data.size() >= 3) {
            moreItems.setVisibility(View.VISIBLE);
            data = data.subList(0, 3);
        } else {
            moreItems.setVisibility(View.GONE);
        }
        initUnprocessList(data);
    }

    @Override
    public void onSwitchClick(SafeMonitorStatus.Data data, int currentPosition) {

        // Stores the row before sending; the request asks for the opposite of the current flag,
        // and the row is changed only in saveSafeMonitorSetting.
        this.currentSwitchItem = data;
        currentSwitchItemPosition = currentPosition;
        //更新设置
        mPresenter.saveSafeMonitorSetting(data.getSafeMonitorId(), data.getAlertType(), !data.isOpen());
    }

    @Override
    public void onClose(SafeMonitorPlaceEntity.Result item, int pos) {
        //发送请求
        removePos = pos;
        // removePos is set before the request so afterSetPlaceSwitch can remove this row; the
        // place id is sent as a string.
        deleteSafeMonitorWhiteList(true);
        mPresenter.closePlaceMonitor(String.valueOf(item.getPlaceId()));
    }

    public void deleteSafeMonitorWhiteList(boolean b) {
    }
}
