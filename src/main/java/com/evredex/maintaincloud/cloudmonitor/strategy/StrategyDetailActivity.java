/*
 * Shows one monitoring policy: its name, its monitoring targets grouped into a two-level tree, and
 * a paged list of the objects the policy is applied to, with actions to delete an object or add
 * more. initView reads the policy id, hardware type and edit flag from the launch intent and wires
 * both lists. initData loads the policy detail once, while onResume and pull-to-refresh reset
 * paging and reload the object list from page 1. Scrolling to the last row fetches further pages,
 * and the shared fields start, loadingMore, objectTotal and isRefresh decide when a new page or
 * refresh request may be sent. Deleting an object goes through a confirm dialog and removes the
 * row locally only after the server reports success.
 */
package com.evredex.maintaincloud.cloudmonitor.strategy;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mobstat.IIgnoreAutoEvent;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;
import com.gartedor.libcommon.base.BaseActivity;
import com.gartedor.libcommon.model.BaseModel;
import com.gartedor.libcommon.nets.Api;
import com.gartedor.libcommon.nets.OnResultListener;
import com.gartedor.libcommon.utils.DensityUtil;
import com.gartedor.libcommon.utils.ToastUtils;
import com.gartedor.libcommon.widgets.RoundRecyclerView;
import com.gartedor.libcommon.widgets.refresh.RecycleViewDivider;
import com.evredex.maintaincloud.R;
import com.evredex.weihuyun.libbusniess.adapter.MonitorObjectAdapter;
import com.evredex.weihuyun.libbusniess.adapter.MonitorTargetAdapter;
import com.evredex.weihuyun.libbusniess.bean.MonitorSubTargetItem;
import com.evredex.weihuyun.libbusniess.bean.MonitorTargetItem;
import com.evredex.weihuyun.libbusniess.bean.MonitorTypeItem;
import com.evredex.weihuyun.libbusniess.bean.StrategyApplyObjectEntity;
import com.evredex.weihuyun.libbusniess.bean.StrategyDetailEntity;
import com.evredex.weihuyun.libbusniess.config.CurrentUser;
import com.evredex.weihuyun.libbusniess.dialog.TwoBtnCenterDialog;
import com.evredex.weihuyun.libbusniess.net.ApiServices;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The activity is its own pull-to-refresh listener, so a swipe on mMainRefresh lands in onRefresh
 * below.
 */
public class StrategyDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, IIgnoreAutoEvent {

    @BindView(R.id.tv_title)
    TextView title;
    @BindView(R.id.tv_type)
    TextView strategyType;
    @BindView(R.id.rv_monitor_target)
    RecyclerView rvMonitorTarget;
    @BindView(R.id.ll_strategy_apply)
    LinearLayout llStrategy;
    @BindView(R.id.tv_strategy_apply_number)
    TextView strategyNumber;
    @BindView(R.id.tv_add_apply_obj)
    TextView bottomBtn;

    /**
     * This id and the tv_name id are taken from the com.gartedor.remote.R resource class, not the
     * app's own R.
     */
    @BindView(com.gartedor.remote.R.id.swipe_target)
    RoundRecyclerView strategyList;
    @BindView(R.id.main_refresh)
    SwipeRefreshLayout mMainRefresh;
    @BindView(com.gartedor.remote.R.id.tv_name)
    TextView strategyName;

    private MonitorObjectAdapter monitorObjectAdapter;
    /**
     * Number of the last page requested, where 0 means none yet; getMonitorObjects increments it
     * before sending, so the first request after a reset asks for page 1.
     */
    int start = 0;
    /**
     * True while a scroll-triggered page request is pending; only responses for pages after the
     * first clear it.
     */
    private boolean loadingMore = false;
    /**
     * Total object count from the latest successful page response, lowered by one per local
     * delete; the scroll listener stops paging once the adapter holds this many rows.
     */
    private int objectTotal = 0;

    private MonitorTargetAdapter monitorTargetAdapter = new MonitorTargetAdapter();
    private String monitorPolicyId;
    private String hardwareType;
    private boolean editable;
    /**
     * Picks both the endpoint used for object pages and the wording of the title and count labels.
     */
    private boolean isServer;//是否为服务器策略

    /**
     * The extra keys written here must match the ones initView reads back.
     */
    public static void launch(Context context, String monitorPolicyId, String hardwareType, boolean editable) {
        Intent intent = new Intent(context, StrategyDetailActivity.class);
        intent.putExtra("monitorPolicyId", monitorPolicyId);
        intent.putExtra("hardwareType", hardwareType);
        intent.putExtra("editable", editable);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        super.initView();
        monitorPolicyId = getIntent().getStringExtra("monitorPolicyId");
        hardwareType = getIntent().getStringExtra("hardwareType");//"1":服务器
        editable = getIntent().getBooleanExtra("editable", false);
        // Comparing from the constant side means a missing hardwareType extra gives client mode
        // instead of a NullPointerException.
        isServer = "1".equals(hardwareType);
        title.setText("监控策略");
        strategyType.setText(isServer ? "服务器监控" : "客户机监控");
        mMainRefresh.setOnRefreshListener(this);
        mMainRefresh.setColorSchemeResources(R.color.colorPrimary);
        // Only editable launches show the add button; the delete path checks the same flag again.
        if (editable)
            bottomBtn.setVisibility(View.VISIBLE);
        else
            bottomBtn.setVisibility(View.GONE);
        initRecycle();
        initBottomList();
    }

    private void initRecycle() {
        rvMonitorTarget.setLayoutManager(new LinearLayoutManager(this));
        rvMonitorTarget.setItemAnimator(null);
        rvMonitorTarget.setAdapter(monitorTargetAdapter);
    }

    private void initBottomList() {
        strategyList.setCornerRadius(DensityUtil.dp2px(5));
        strategyList.setRoundConfig(false, false, true, true);
        strategyList.setLayoutManager(new LinearLayoutManager(this));
        strategyList.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, DensityUtil.dp2px(0.5f), getColor(R.color.line_grey)));
        monitorObjectAdapter = new MonitorObjectAdapter(new ArrayList<>());
        monitorObjectAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the delete button is handled; the cast assumes it sits directly inside an
                // EasySwipeMenuLayout, which is closed before the dialog or toast appears.
                if (view.getId() == R.id.tv_delete) {
                    EasySwipeMenuLayout swipeMenuLayout = (EasySwipeMenuLayout) view.getParent();
                    swipeMenuLayout.resetStatus();
                    if (editable) {
                        showDelDialog(monitorObjectAdapter.getItem(position));
                    } else
                        ToastUtils.showShortToast("您暂无删除应用对象的权限");

                }
            }
        });
        strategyList.setAdapter(monitorObjectAdapter);
        strategyList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // This runs on every scroll event while the last item is visible, and requests the
                // next page only when no page request is pending and more objects remain.
                int lastVisibleItemPosition = ((LinearLayoutManager) strategyList.getLayoutManager()).findLastVisibleItemPosition();
                // Example with objectTotal 25 and 10 rows per page: after page 1, the last visible
                // index 9 equals 10 - 1 and 10 < 25, so page 2 is requested; once page 3 brings
                // the count to 25, 25 < 25 fails and paging stops.
                if (lastVisibleItemPosition == monitorObjectAdapter.getItemCount() - 1
                        && !loadingMore && monitorObjectAdapter.getItemCount() < objectTotal) {
                    loadingMore = true;
                    getMonitorObjects();
                }
            }
        });

    }

    private void getMonitorObjects() {
        // Capturing the incremented value in page lets the callbacks tell which request they
        // answer even if start changes again before the response arrives.
        start++;
        final int page = start;
        OnResultListener<StrategyApplyObjectEntity> listener = new OnResultListener<StrategyApplyObjectEntity>() {
            @Override
            public void onSuccess(StrategyApplyObjectEntity strategyApplyObjectEntity) {
                super.onSuccess(strategyApplyObjectEntity);
                // A response whose isSuccess is false changes no rows, count or label.
                if (strategyApplyObjectEntity.isSuccess()) {
                    // page is the value of start when the request was sent.
                    if (page == 1)
                        monitorObjectAdapter.setList(strategyApplyObjectEntity.getData().getResult());
                    else
                        monitorObjectAdapter.addData(strategyApplyObjectEntity.getData().getResult());
                    // Every successful page overwrites objectTotal with the server's total, so a
                    // delete made elsewhere shows up on the next load.
                    int total = strategyApplyObjectEntity.getData().getTotal();
                    objectTotal = total;
                    if (isServer)
                        strategyNumber.setText(String.format("策略对象(已应用于%d台服务器)", total));
                    else
                        strategyNumber.setText(String.format("策略对象(已应用于%d个场所)", total));
                    // An empty result hides the whole applied-objects section, including its count
                    // label.
                    if (total == 0)
                        llStrategy.setVisibility(View.GONE);
                    else
                        llStrategy.setVisibility(View.VISIBLE);

                } else if (page != 1 && start == page) {
                    // A failed later page is asked for again by the next scroll.
                    start--;
                }
                // Spinner and isRefresh are cleared for every response, whatever page it answers.
                mMainRefresh.setRefreshing(false);
                isRefresh = false;
                // Page 1 comes from onResume or onRefresh, which never set loadingMore, so only
                // later pages clear it.
                if (page != 1)
                    loadingMore = false;
            }

            @Override
            public void onError(String message) {
                super.onError(message);
                mMainRefresh.setRefreshing(false);
                isRefresh = false;
                // Rolls back only if no newer request has moved start since this one: a failed
                // page 3 with start still 3 sets start back to 2, and the next scroll asks for
                // page 3 again.
                if (page != 1 && start == page)
                    start--;
                if (page != 1)
                    loadingMore = false;
            }
        };
        // Both calls send user id, token, the client tag, policy id, a page size of 10 and the
        // page number, and they share one listener; only the endpoint differs.
        if (isServer)
            Api.getData(Api.getApiServices(ApiServices.class)
                            .getServerMonitorObjects(CurrentUser.getInstance().getUserId(),
                                    CurrentUser.getInstance().getToken(),
                                    "app",
                                    monitorPolicyId,
                                    10,
                                    start),
                    StrategyApplyObjectEntity.class,
                    listener);
        else
            Api.getData(Api.getApiServices(ApiServices.class)
                            .getClientMonitorObjects(CurrentUser.getInstance().getUserId(),
                                    CurrentUser.getInstance().getToken(),
                                    "app",
                                    monitorPolicyId,
                                    10,
                                    start),
                    StrategyApplyObjectEntity.class,
                    listener);

    }

    private void showDelDialog(StrategyApplyObjectEntity.ApplyObject curPolicyBean) {
        // Only the right button acts: it sends the delete request for the row that was swiped.
        TwoBtnCenterDialog twoBtnCenterDialog = new TwoBtnCenterDialog(401, new TwoBtnCenterDialog.TwoBtnClickListener() {
            @Override
            public void onLeftBtnClick() {

            }

            @Override
            public void onRightBtnClick() {
                deleteMonitorObject(curPolicyBean);
            }
        });
        twoBtnCenterDialog.show(getSupportFragmentManager());
    }

    /**
     * On success the row is removed from the adapter and objectTotal drops by one, so the scroll
     * limit still matches the rows the server holds; on a failure flag the server's message is
     * shown and the list is left unchanged.
     */
    private void deleteMonitorObject(StrategyApplyObjectEntity.ApplyObject curPolicyBean) {
        Api.getData(Api.getApiServices(ApiServices.class)
                        .deleteMonitorObject(CurrentUser.getInstance().getUserId(),
                                CurrentUser.getInstance().getToken(),
                                "app",
                                monitorPolicyId,
                                curPolicyBean.getMonitorPolicyObjectId()),
                BaseModel.class,
                new OnResultListener<BaseModel>() {
                    @Override
                    public void onSuccess(BaseModel baseModel) {
                        super.onSuccess(baseModel);
                        if (baseModel.isSuccess()) {
                            monitorObjectAdapter.remove(curPolicyBean);
                            objectTotal--;
                            ToastUtils.showShortToast("删除成功");
                        } else
                            ToastUtils.showShortToast(baseModel.getMsg());
                    }
                });
    }

    @Override
    protected void initData() {
        super.initData();
        // The policy detail is loaded here and in onRefresh only, not on every resume.
        getMonitorDetail();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Resuming always resets paging and reloads page 1, so objects added in
        // StrategyChooseMachineActivity appear when the user returns.
        start = 0;
        getMonitorObjects();
    }

    private void getMonitorDetail() {
        Api.getData(Api.getApiServices(ApiServices.class)
                        .getMonitorDetail(CurrentUser.getInstance().getUserId(),
                                CurrentUser.getInstance().getToken(),
                                "app",
                                monitorPolicyId),
                StrategyDetailEntity.class,
                new OnResultListener<StrategyDetailEntity>() {
                    @Override
                    public void onSuccess(StrategyDetailEntity strategyDetailEntity) {
                        super.onSuccess(strategyDetailEntity);
                        // A failed detail response leaves the name and target tree as they were.
                        if (strategyDetailEntity.isSuccess())
                            processData(strategyDetailEntity);
                    }
                });
    }

    private void processData(StrategyDetailEntity strategyDetailEntity) {
        strategyName.setText(strategyDetailEntity.getData().getPolicyName());
        List<StrategyDetailEntity.Detail> policyDetail = strategyDetailEntity.getData().getPolicyDetail();
        // Groups rows by type description, then by target, and LinkedHashMap keeps first-seen
        // order: rows (A,x,s1), (A,y,s2), (A,x,s3), (B,z,s4) give A → {x: [s1, s3], y: [s2]} and B
        // → {z: [s4]}.
        LinkedHashMap<String, LinkedHashMap<String, List<MonitorSubTargetItem>>> typeMap = new LinkedHashMap<>();
        for (StrategyDetailEntity.Detail detail : policyDetail) {
            // The three branches create whichever map level or list is missing before adding the
            // sub-target item.
            if (typeMap.containsKey(detail.getMonitorTypeDesc())) {
                LinkedHashMap<String, List<MonitorSubTargetItem>> subTypeMap = typeMap.get(detail.getMonitorTypeDesc());
                if (subTypeMap.containsKey(detail.getMonitorTarget())) {
                    List<MonitorSubTargetItem> subTargetItems = subTypeMap.get(detail.getMonitorTarget());
                    MonitorSubTargetItem monitorSubTargetItem = new MonitorSubTargetItem(null, detail.getMonitorSubTarget(), detail.getConfig());
                    subTargetItems.add(monitorSubTargetItem);
                } else {
                    List<MonitorSubTargetItem> subTargetItems = new ArrayList<>();
                    MonitorSubTargetItem monitorSubTargetItem = new MonitorSubTargetItem(null, detail.getMonitorSubTarget(), detail.getConfig());
                    subTargetItems.add(monitorSubTargetItem);
                    subTypeMap.put(detail.getMonitorTarget(), subTargetItems);
                }
            } else {
                LinkedHashMap<String, List<MonitorSubTargetItem>> subTypeMap = new LinkedHashMap<>();
                List<MonitorSubTargetItem> subTargetItems = new ArrayList<>();
                MonitorSubTargetItem monitorSubTargetItem = new MonitorSubTargetItem(null, detail.getMonitorSubTarget(), detail.getConfig());
                subTargetItems.add(monitorSubTargetItem);
                subTypeMap.put(detail.getMonitorTarget(), subTargetItems);
                typeMap.put(detail.getMonitorTypeDesc(), subTypeMap);
            }
        }
        // Each type becomes a MonitorTypeItem whose children are MonitorTargetItems, and each of
        // those holds that target's sub-target items.
        List<BaseNode> typeList = new ArrayList<>();
        for (String key : typeMap.keySet()) {
            List<BaseNode> subTargetList = new ArrayList<>();
            for (String subKey : typeMap.get(key).keySet()) {
                // The raw List cast drops the element type, because a List of MonitorSubTargetItem
                // does not compile as a list with a different generic type.
                MonitorTargetItem monitorTargetItem = new MonitorTargetItem((List) typeMap.get(key).get(subKey), subKey);
                subTargetList.add(monitorTargetItem);
            }
            MonitorTypeItem monitorTypeItem = new MonitorTypeItem(subTargetList, key);
            typeList.add(monitorTypeItem);
        }
        // setList replaces the whole tree, so a refresh does not duplicate groups.
        monitorTargetAdapter.setList(typeList);

    }

    /**
     * Set by onRefresh and cleared by either callback of getMonitorObjects; the detail request
     * does not touch it.
     */
    private boolean isRefresh = false;

    @OnClick({R.id.iv_back, R.id.tv_add_apply_obj})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_add_apply_obj:
                // The chooser variant follows the hardware type; coming back from it triggers
                // onResume, which reloads page 1.
                if (isServer)
                    StrategyChooseMachineActivity.serverLaunch(this, monitorPolicyId);
                else
                    StrategyChooseMachineActivity.clientLaunch(this, monitorPolicyId);
                break;
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_strategy_detail;
    }

    @Override
    public void onRefresh() {
        // Pulls made while the previous refresh's object request is still pending are ignored.
        if (!isRefresh) {
            start = 0;
            isRefresh = true;
            getMonitorDetail();
            getMonitorObjects();
        }
    }


}
