/*
 * Lists either servers or client machines for one policy and applies that policy to a single row
 * or to a multi-chosen selection. Rows arrive in pages of 10 through the swipe layout: onRefresh
 * resets the page counter and onLoadMore advances it. Both list requests share one result
 * listener, which reads the same start counter to decide whether to replace or append rows and
 * rolls the counter back on failure. The server-or-client mode is a static flag that the launch
 * helpers set before the screen starts, and it decides the title, the adapter's mode, the list
 * request and the ids sent when applying.
 */
package com.evredex.maintaincloud.cloudmonitor.strategy;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartedor.libcommon.base.BaseActivity;
import com.gartedor.libcommon.model.BaseModel;
import com.gartedor.libcommon.nets.Api;
import com.gartedor.libcommon.nets.OnResultListener;
import com.gartedor.libcommon.utils.DensityUtil;
import com.gartedor.libcommon.utils.ListUtils;
import com.gartedor.libcommon.utils.ToastUtils;
import com.gartedor.libcommon.widgets.refresh.OnRefreshListener;
import com.gartedor.libcommon.widgets.refresh.RecycleViewDivider;
import com.gartedor.libcommon.widgets.refresh.SwipeToLoadLayout;
import com.evredex.maintaincloud.R;
import com.evredex.weihuyun.libbusniess.adapter.MachineToApplyStrategyAdapter;
import com.evredex.weihuyun.libbusniess.bean.StrategyClientEntity;
import com.evredex.weihuyun.libbusniess.bean.StrategyParam;
import com.evredex.weihuyun.libbusniess.config.CurrentUser;
import com.evredex.weihuyun.libbusniess.dialog.TwoBtnCenterDialog;
import com.evredex.weihuyun.libbusniess.net.ApiServices;

import java.util.ArrayList;

/**
 * Also serves as the adapter's apply listener, so a row's apply button calls back into
 * onApplyClickListener.
 */
public class StrategyChooseMachineActivity extends BaseActivity implements OnRefreshListener, MachineToApplyStrategyAdapter.OnApplyClickListener {
    @BindView(R.id.tv_title)
    TextView title;
    @BindView(com.evredex.weihuyun.R.id.tv_right)
    TextView right;
    @BindView(com.evredex.weihuyun.R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @BindView(com.gartedor.remote.R.id.swipe_target)
    RecyclerView mRecyclerView;
    @BindView(com.evredex.weihuyun.R.id.message_empty)
    LinearLayout mMessageEmpty;
    @BindView(com.evredex.weihuyun.R.id.iv_no_data)
    ImageView emptyImage;
    @BindView(com.evredex.weihuyun.R.id.tv_empty_tips)
    TextView emptyTxt;
    @BindView(R.id.tv_apply_btn)
    TextView apply;
    private MachineToApplyStrategyAdapter adapter;
    private OnResultListener<StrategyClientEntity> resultListener;

    /**
     * Read from the launch intent in initView; every apply request sends it.
     */
    private String policyId;
    /**
     * Chooses which indicator hideLoading clears. onRefresh and onLoadMore set it before each
     * request.
     */
    private boolean isRefresh = true;
    /**
     * One-based page number sent with each list request. It is 1 for a refresh and greater than 1
     * for load-more pages.
     */
    private int start = 1;
    /**
     * Static, so it lives outside any instance. clientLaunch and serverLaunch set it, but launch
     * leaves it at whatever value the previous call set, which is false before any call.
     */
    private static boolean isServer;

    public static void clientLaunch(Context context, String id) {
        isServer = false;
        launch(context, id);
    }

    public static void serverLaunch(Context context, String id) {
        isServer = true;
        launch(context, id);
    }

    /**
     * Puts the policy id under the "policyId" extra, the key initView reads back.
     */
    public static void launch(Context context, String id) {
        Intent intent = new Intent(context, StrategyChooseMachineActivity.class);
        intent.putExtra("policyId", id);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_strategy_choose_machine;
    }

    /**
     * Only shows the refresh indicator; no request is sent here, because getData runs only from
     * onRefresh and onLoadMore.
     */
    @Override
    protected void initView() {
        super.initView();
        title.setText(isServer ? "服务器列表" : "客户机列表");
        right.setText("多选");
        right.setVisibility(View.VISIBLE);
        policyId = getIntent().getStringExtra("policyId");
        apply.setVisibility(View.GONE);

        mSwipeToLoadLayout.setOnRefreshListener(this);
        initRecycle();
        showLoading();
    }

    private void initRecycle() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new RecycleViewDivider(this, RecyclerView.HORIZONTAL, DensityUtil.dp2px((float) 0.5), getColor(R.color.line_grey)));
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        mRecyclerView.setItemAnimator(itemAnimator);
        // The adapter gets the static mode flag when it is created, and this activity as its apply
        // listener.
        adapter = new MachineToApplyStrategyAdapter(new ArrayList<>(), this, isServer);
        mRecyclerView.setAdapter(adapter);
        // Must run before any getData call, since both list requests pass resultListener as their
        // callback.
        initOnResultListener();

    }

    private void initOnResultListener() {
        // Shared by the server and client list requests. It reads start when the reply arrives, so
        // the counter decides whether the rows replace or extend the list.
        resultListener = new OnResultListener<StrategyClientEntity>() {
            @Override
            public void onSuccess(StrategyClientEntity entity) {
                super.onSuccess(entity);
                hideLoading();
                if (entity.isSuccess()) {
                    // An empty page at start 1 clears the list, shows the empty view and stops
                    // load-more. An empty later page leaves the list and load-more state as they
                    // were.
                    if (ListUtils.isEmpty(entity.getData().getResult())) {
                        if (start == 1) {
                            adapter.setNewList(new ArrayList<>());
                            mMessageEmpty.setVisibility(View.VISIBLE);
                            mSwipeToLoadLayout.setLoadMoreEnabled(false);
                        }
                    } else {
                        mMessageEmpty.setVisibility(View.GONE);
                        // Example: a load-more reply at start 3 appends its rows, while a refresh
                        // at start 1 replaces the whole list.
                        if (start > 1) {
                            adapter.addList(entity.getData().getResult());
                        } else {
                            adapter.setNewList(entity.getData().getResult());
                        }
                        // fewer than a full page means there is nothing more to load
                        if (entity.getData().getResult().size() < 10) {
                            mSwipeToLoadLayout.setLoadMoreEnabled(false);
                        } else {
                            mSwipeToLoadLayout.setLoadMoreEnabled(true);
                        }


                    }
                } else {
                    // On failure the list is left as it is, and a load-more page is stepped back.
                    if (start > 1) {
                        --start;
                    }
                    ToastUtils.showShortToast(entity.getMsg());
                }
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                hideLoading();
                // As in the failed-reply branch, the counter steps back so the next load-more asks
                // for the same page again. No toast is shown and the list stays untouched.
                if (start > 1) {
                    --start;
                }
            }
        };
    }

    private void showLoading() {
        mSwipeToLoadLayout.setRefreshing(true);
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        // Resetting to 1 makes the shared listener replace the list instead of appending.
        start = 1;
        getData();
    }

    @Override
    public void onLoadMore() {
        isRefresh = false;
        mSwipeToLoadLayout.setLoadingMore(true);
        // The counter advances before the request. Example: start 2 becomes 3, and a failure
        // returns it to 2.
        ++start;
        getData();
    }

    private void hideLoading() {
        if (isRefresh) {
            // The refresh indicator is cleared after a one-second delay through the base
            // activity's _handler. The load-more indicator is cleared at once.
            _handler.postDelayed(() -> mSwipeToLoadLayout.setRefreshing(false), 1000);
        } else {
            mSwipeToLoadLayout.setLoadingMore(false);
        }
    }


    @OnClick({R.id.iv_back, com.evredex.weihuyun.R.id.tv_right, R.id.tv_apply_btn})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == com.evredex.weihuyun.R.id.tv_right) {
            // Flips the adapter's multi-choose mode. The right label and the apply button both
            // follow the new state, so the button shows only while choosing.
            adapter.setMulityChoose(!adapter.isMulityChoose());
            right.setText(adapter.isMulityChoose() ? "取消" : "多选");
            if (adapter.isMulityChoose()) {
                apply.setVisibility(View.VISIBLE);
            } else {
                apply.setVisibility(View.GONE);
            }

        } else if (id == R.id.tv_apply_btn) {
            updateMonitorObject();
        }
    }

    private void getData() {
        // Both branches use the same start counter and resultListener and differ only in the
        // endpoint.
        if (isServer) {
            getPlaceWithServerList();
        } else {
            getPlaceWithClientMonitorList();
        }
    }


    private void getPlaceWithServerList() {
        // The page size 10 here must match the size check in resultListener, or load-more would
        // stop too early or keep going.
        Api.getData(Api.getApiServices(ApiServices.class).getPlaceWithServerList(
                CurrentUser.getInstance().getUserId(),
                CurrentUser.getInstance().getToken(),
                "app", "", "",
                new ArrayList<>(), 10, start), StrategyClientEntity.class, resultListener);
    }

    private void getPlaceWithClientMonitorList() {
        Api.getData(Api.getApiServices(ApiServices.class).getPlaceWithClientMonitorList(
                CurrentUser.getInstance().getUserId(),
                CurrentUser.getInstance().getToken(),
                "app",
                "",
                10, start), StrategyClientEntity.class, resultListener);
    }

    private void updateMonitorSingleObject(StrategyClientEntity.StrategyClientBean item) {
        // Servers send their hardware id and guid; clients send empty strings for both. On success
        // only this row is removed and the screen stays open.
        Api.getData(Api.getApiServices(ApiServices.class).updateMonitorSingleObject(
                CurrentUser.getInstance().getUserId(),
                CurrentUser.getInstance().getToken(),
                "app", policyId, item.getPlaceId(),
                isServer ? item.getHardwareId() : "", isServer ? item.getGuid() : ""
        ), BaseModel.class, new OnResultListener<BaseModel>() {
            @Override
            public void onSuccess(BaseModel baseModel) {
                super.onSuccess(baseModel);
                if (baseModel.isSuccess()) {
                    ToastUtils.showShortToast("添加成功");
                    adapter.removeItem(item);
                } else {
                    ToastUtils.showShortToast(baseModel.getMsg());
                }

            }
        });
    }

    private void updateMonitorObject() {
        StrategyParam strategyParam = new StrategyParam();
        strategyParam.setPolicyId(policyId);
        // The choice comes from the adapter's checked rows. An empty selection shows a toast and
        // returns without a request.
        strategyParam.setObjects(adapter.getChoosedData());
        if (strategyParam.getObjects().size() == 0) {
            ToastUtils.showShortToast("请选择");
            return;
        }
        Api.getData(Api.getApiServices(ApiServices.class).updateMonitorObject(
                CurrentUser.getInstance().getUserId(),
                CurrentUser.getInstance().getToken(),
                "app",
                strategyParam.toJson()), BaseModel.class, new OnResultListener<BaseModel>() {
            @Override
            public void onSuccess(BaseModel baseModel) {
                super.onSuccess(baseModel);
                if (baseModel.isSuccess()) {
                    ToastUtils.showShortToast("添加成功");
                    // A successful multi-apply closes the screen, unlike the single-row path,
                    // which only removes one row.
                    StrategyChooseMachineActivity.this.finish();
                } else {
                    ToastUtils.showShortToast(baseModel.getMsg());
                }
            }
        });
    }

    @Override
    public void onApplyClickListener(StrategyClientEntity.StrategyClientBean item) {
        // A null or empty havePolicy means the row has no policy yet and is applied at once.
        // Otherwise the user confirms the replacement first.
        if (TextUtils.isEmpty(item.getHavePolicy())) {
            updateMonitorRequest(item);
        } else {
            showReplaceDialog(item);
        }
    }

    private void showReplaceDialog(StrategyClientEntity.StrategyClientBean item) {
        new TwoBtnCenterDialog(402, new TwoBtnCenterDialog.TwoBtnClickListener() {
            @Override
            public void onRightBtnClick() {
                // Only the right button proceeds. The left button's handler does nothing.
                updateMonitorRequest(item);
            }

            @Override
            public void onLeftBtnClick() {

            }
        }).show(getSupportFragmentManager());
    }

    private void updateMonitorRequest(StrategyClientEntity.StrategyClientBean item) {
        // In multi-choose mode a row's apply button submits the whole checked selection, not just
        // that row. Example: with rows A and B checked, tapping apply on C sends A and B.
        if (adapter.isMulityChoose()) {
            updateMonitorObject();

        } else {
            updateMonitorSingleObject(item);
        }
    }
}
