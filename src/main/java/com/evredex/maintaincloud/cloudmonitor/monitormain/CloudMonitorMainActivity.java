/*
 * Drives the monitoring home screen. On start it asks the presenter for the place summary, the
 * warning list and the policy list, and the presenter answers through the View methods below.
 * Those answers fill the progress header, a short list of unprocessed warnings and the policy
 * list. The three check boxes act as a single-choice filter that reloads policies with type code
 * 1, 2 or both. Row actions open the detail screen, a delete confirmation or a remark editor, and
 * each ends in a presenter call. A handled-warning event reloads only the warnings.
 */
package com.evredex.maintaincloud.cloudmonitor.monitormain;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;
import com.gartedor.libcommon.base.mvp.MVPBaseActivity;
import com.gartedor.libcommon.model.EventMessage;
import com.gartedor.libcommon.utils.DensityUtil;
import com.gartedor.libcommon.utils.KeyboardUtil;
import com.gartedor.libcommon.utils.ToastUtils;
import com.gartedor.libcommon.widgets.RoundRecyclerView;
import com.gartedor.libcommon.widgets.refresh.RecycleViewDivider;
import com.evredex.maintaincloud.R;
import com.evredex.maintaincloud.cloudmonitor.abnormal.AbnormalListActivity;
import com.evredex.maintaincloud.cloudmonitor.strategy.StrategyDetailActivity;
import com.evredex.weihuyun.libbusniess.adapter.StrategyListAdapter;
import com.evredex.weihuyun.libbusniess.adapter.UnprocessAbnormalAdapter;
import com.evredex.weihuyun.libbusniess.bean.AbnormalEntity;
import com.evredex.weihuyun.libbusniess.bean.MonitorStrategyEntity;
import com.evredex.weihuyun.libbusniess.config.EventBusCode;
import com.evredex.weihuyun.libbusniess.dialog.EditorCenterDialog;
import com.evredex.weihuyun.libbusniess.dialog.TwoBtnCenterDialog;
import com.evredex.weihuyun.libbusniess.widget.MonitorProgressBar;

import java.util.Arrays;
import java.util.List;

public class CloudMonitorMainActivity extends
        MVPBaseActivity<CloudMonitorMainContract.View, CloudMonitorMainPresenter>
        implements CloudMonitorMainContract.View, UnprocessAbnormalAdapter.OnProcessClickListener {

    @BindView(R.id.tv_title)
    TextView title;

    @BindView(com.evredex.weihuyun.R.id.tv_right)
    TextView right;

    @BindView(R.id.tv_monitor_places_number)
    TextView monitorPlacesNum;

    @BindView(R.id.tv_total_place_number)
    TextView totalPlacesNum;

    @BindView(R.id.pb_use)
    MonitorProgressBar progressBar;

    @BindView(R.id.ll_header)
    LinearLayout headerLayout;
    @BindView(R.id.ll_empty_header)
    LinearLayout emptyHeader;
    @BindView(R.id.ll_abnormal_layout)
    LinearLayout abnormalLayout;

    @BindView(R.id.tv_uprocess_number)
    TextView unProcessNumber;
    @BindView(R.id.recycle_unprocess)
    RecyclerView unProcessList;
    @BindView(com.gartedor.remote.R.id.swipe_target)
    RoundRecyclerView strategyList;
    /**
     * Created once in initView, so it exists before the first displayAbnormalList;
     * initUnprocessList attaches it again on every rebuild.
     */
    private LinearLayoutManager linearLayoutManager;
    @BindView(R.id.tv_empty_strategy)
    TextView emptyStrategy;

    /**
     * A new adapter is built here on every warning refresh.
     */
    UnprocessAbnormalAdapter unprocessAbnormalAdapter;
    @BindView(R.id.tv_more_item)
    TextView moreItems;

    @BindView(com.evredex.weihuyun.R.id.tv_all)
    CheckBox typeAll;
    @BindView(com.gartedor.remote.R.id.tv_server)
    CheckBox typeServer;
    @BindView(com.gartedor.remote.R.id.tv_client)
    CheckBox typeClient;

    /**
     * Created on the first displayStrategyList call and reused afterwards; removeStrategyItem
     * needs it to exist already.
     */
    private StrategyListAdapter strategyListAdapter;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, CloudMonitorMainActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cloud_monitor_main;
    }

    @Override
    protected void initView() {
        super.initView();
        title.setText("安全监控");
        right.setText("异常项");
        right.setVisibility(View.VISIBLE);
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
    }

    @Override
    protected void initMvpData() {
        super.initMvpData();
        // The loading dialog opens before the three requests; in this class only showMsg hides it.
        showLoadDialog(this);
        mPresenter.getPlaceSummaryWithMonitorObject();
        mPresenter.getMonitorWarnList();
        // Both type codes together match what the all filter requests.
        mPresenter.getMonitorPolicyPageList(Arrays.asList(1,2));
    }

    @OnClick({R.id.iv_back, com.evredex.weihuyun.R.id.tv_right,
            R.id.tv_more_item, com.evredex.weihuyun.R.id.tv_all,
            com.gartedor.remote.R.id.tv_server, com.gartedor.remote.R.id.tv_client})
    public void onClick(View view) {
        // The back arrow closes the screen, and the right title text and the more link both open
        // AbnormalListActivity; the three type boxes form a radio group by hand.
        int viewId = view.getId();
        if (viewId == R.id.iv_back) {
            finish();
        } else if (viewId == com.evredex.weihuyun.R.id.tv_right || viewId == R.id.tv_more_item) {
            AbnormalListActivity.launch(this);
        } else if (viewId == com.evredex.weihuyun.R.id.tv_all) {
            // A click toggles the box before this runs, so setting all three explicitly re-checks
            // a box the user just unchecked, keeping exactly one filter selected.
            typeServer.setChecked(false);
            typeClient.setChecked(false);
            typeAll.setChecked(true);
            mPresenter.getMonitorPolicyPageList(Arrays.asList(1,2));
        } else if (viewId == com.gartedor.remote.R.id.tv_server) {
            typeAll.setChecked(false);
            typeClient.setChecked(false);
            typeServer.setChecked(true);
            mPresenter.getMonitorPolicyPageList(Arrays.asList(1));
        } else if (viewId == com.gartedor.remote.R.id.tv_client) {
            typeAll.setChecked(false);
            typeServer.setChecked(false);
            typeClient.setChecked(true);
            mPresenter.getMonitorPolicyPageList(Arrays.asList(2));
        }
    }

    /*-----------------------------实现 View 接口---------------------------------------*/
    @Override
    public void updateProgress(int currentPlaces, int totalPlaces) {
        // The multiplication comes before the division to keep integer precision: 3 of 8 places
        // gives 300 / 8 = 37.
        progressBar.setProgress(currentPlaces * 100 / totalPlaces);
        monitorPlacesNum.setText(String.valueOf(currentPlaces));
        totalPlacesNum.setText(String.valueOf(totalPlaces));
    }

    @Override
    public void toggleHeaderLayout(boolean empty) {
        // After each call exactly one of the summary header and its empty placeholder is visible.
        if (empty) {
            emptyHeader.setVisibility(View.VISIBLE);
            headerLayout.setVisibility(View.GONE);
        } else {
            headerLayout.setVisibility(View.VISIBLE);
            emptyHeader.setVisibility(View.GONE);
        }
    }

    @Override
    public void toggleListLayout(boolean empty) {
        if (empty) {
            emptyStrategy.setVisibility(View.VISIBLE);
            strategyList.setVisibility(View.GONE);
        } else {
            emptyStrategy.setVisibility(View.GONE);
            strategyList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideAbnormalList() {
        abnormalLayout.setVisibility(View.GONE);
    }

    @Override
    public void displayAbnormalList(int total, List<AbnormalEntity.AbnormalBean> list) {
        // The header shows the full total from the presenter, while at most three rows appear: a
        // total of 12 with 5 rows gives 未处理(12), the first 3 rows and the more link.
        abnormalLayout.setVisibility(View.VISIBLE);
        unProcessNumber.setText(String.format("未处理(%d)", total));
        if (list.size() >= 3) {
            moreItems.setVisibility(View.VISIBLE);
            // Only this three-row slice reaches the adapter; the remaining rows are reached
            // through AbnormalListActivity.
            list = list.subList(0, 3);
        } else {
            moreItems.setVisibility(View.GONE);
        }
        initUnprocessList(list);
    }

    @Override
    public void displayStrategyList(List<MonitorStrategyEntity.PolicyBean> list) {
        // A missing adapter marks the first call. Corner rounding, layout manager, divider and
        // click handling are set up once; later results only replace the adapter's data.
        if (strategyList.getAdapter() == null) {
            strategyList.setCornerRadius(DensityUtil.dp2px(5));
            strategyList.setRoundConfig(new Boolean[] {false, false, true, true});
            strategyList.setLayoutManager(new LinearLayoutManager(this));
            strategyList.addItemDecoration(new RecycleViewDivider(
                    this, LinearLayout.HORIZONTAL, DensityUtil.dp2px(0.5f),
                    getColor(R.color.line_grey)));
            strategyListAdapter = new StrategyListAdapter(list);
            strategyListAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Delete first closes the swipe menu. It then shows a toast when editable is
                    // "0", and otherwise asks for confirmation.
                    if (view.getId() == R.id.tv_delete) {
                        // The delete view must sit directly inside the swipe menu layout, or this
                        // cast throws.
                        EasySwipeMenuLayout esLayout = (EasySwipeMenuLayout) view.getParent();
                        esLayout.resetStatus();
                        MonitorStrategyEntity.PolicyBean curPolicyBean = strategyListAdapter.getItem(position);
                        if (curPolicyBean.getEditable().equals("0")) {
                            ToastUtils.showShortToast("您暂无删除该策略的权限");
                        } else {
                            showDelDialog(curPolicyBean);
                        }
                    }
                    // A row tap opens the detail screen, and the last argument is true unless
                    // editable is "0", matching the delete permission check above.
                    if (view.getId() == R.id.rl_layout) {
                        MonitorStrategyEntity.PolicyBean curPolicyBean = strategyListAdapter.getItem(position);
                        StrategyDetailActivity.launch(CloudMonitorMainActivity.this,
                                curPolicyBean.getMonitorPolicyId(),
                                curPolicyBean.getHardwareType(),
                                !"0".equals(curPolicyBean.getEditable()));
                    }
                }
            });
            strategyList.setAdapter(strategyListAdapter);
        } else {
            strategyListAdapter.setList(list);
        }
    }

    @Override
    public void removeStrategyItem(MonitorStrategyEntity.PolicyBean policyBean) {
        // Removes the row from the adapter without reloading the list, so displayStrategyList must
        // have run before this.
        strategyListAdapter.remove(policyBean);
    }

    private void initUnprocessList(List<AbnormalEntity.AbnormalBean> list) {
        // the list is rebuilt on every refresh; add the divider only once
        if (unProcessList.getItemDecorationCount() == 0) {
            unProcessList.addItemDecoration(new RecycleViewDivider(
                    this, LinearLayout.HORIZONTAL, DensityUtil.dp2px(0.5f),
                    getColor(R.color.line_grey)));
        }
        // Layout manager, fixed size and animator are set again on each call, and the new adapter
        // replaces the old one whole.
        unProcessList.setLayoutManager(linearLayoutManager);
        unProcessList.setHasFixedSize(true);
        unProcessList.setItemAnimator(new DefaultItemAnimator());
        // The activity, which implements the adapter's OnProcessClickListener, is passed in here.
        unprocessAbnormalAdapter = new UnprocessAbnormalAdapter(list, this, true,
                R.layout.unprocess_abnormal_item);
        unProcessList.setAdapter(unprocessAbnormalAdapter);
    }

    @Override
    public void showMsg(String msg) {
        // Ends the loading state opened in initMvpData.
        hideLoadDialog();
    }

    @Override
    public void onProcessClickListener(AbnormalEntity.AbnormalBean bean) {
        // The keyboard opens before the remark dialog; the text entered is sent with this warning
        // through sendProcessMsg.
        KeyboardUtil.showSoftInput();
        new EditorCenterDialog(s ->
                mPresenter.sendProcessMsg(bean, s)).show(getSupportFragmentManager());
    }

    private void showDelDialog(MonitorStrategyEntity.PolicyBean curPolicyBean) {
        // Only the right button acts, deleting the policy through the presenter; the left button
        // does nothing here.
        TwoBtnCenterDialog dialog = new TwoBtnCenterDialog(
                401,
                new TwoBtnCenterDialog.TwoBtnClickListener() {
                    @Override
                    public void onRightBtnClick() {
                        mPresenter.deleteMonitorPolicy(curPolicyBean);
                    }

                    @Override
                    public void onLeftBtnClick() {

                    }
                });
        dialog.show(getSupportFragmentManager());
    }

    @Override
    public void onReceiveEvent(EventMessage message) {
        // Only a handled-warning event whose data is true triggers a reload, and the data must be
        // a Boolean for the cast. Only the warning list is fetched again; the summary and the
        // policies stay as they are.
        if (message.getCode() == EventBusCode.CODE_MONITOR_ABNORMAL_HANDLE
                && (boolean) message.getData()) {
            mPresenter.getMonitorWarnList();
        }
    }

    @Override
    protected boolean isRegisteredEventBus() {
        // Returning true opts the screen in to the event bus, so onReceiveEvent is delivered.
        return true;
    }
}
