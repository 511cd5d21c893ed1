/*
 * Lists places one page at a time and lets the user turn protection on, either for a single place
 * from its row or for several places picked in multi-select mode. SwipeToLoadLayout calls
 * onRefresh and onLoadMore, which set isRefresh and start and then call getData. The response
 * callbacks read those same two fields to decide whether to replace or append rows, to roll start
 * back after a failure and, through hideLoading, to stop the right spinner. A single switch
 * removes that place's row when it succeeds, while a multi switch leaves the screen through
 * onBackPressed, which always sets RESULT_OK.
 */
package com.evredex.maintaincloud.protect.machine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartedor.libcommon.base.BaseActivity;
import com.gartedor.libcommon.model.BaseModel;
import com.gartedor.libcommon.nets.Api;
import com.gartedor.libcommon.nets.OnResultListener;
import com.gartedor.libcommon.utils.ListUtils;
import com.gartedor.libcommon.utils.ToastUtils;
import com.gartedor.libcommon.widgets.refresh.OnRefreshListener;
import com.gartedor.libcommon.widgets.refresh.SwipeToLoadLayout;
import com.evredex.maintaincloud.R;
import com.evredex.weihuyun.libbusniess.adapter.PlaceToOpenProtectAdapter;
import com.evredex.weihuyun.libbusniess.bean.SafeMonitorPlaceEntity;
import com.evredex.weihuyun.libbusniess.config.CurrentUser;
import com.evredex.weihuyun.libbusniess.net.ApiServices;

import java.util.ArrayList;

public class ProtectChooseMachineActivity extends BaseActivity implements OnRefreshListener, PlaceToOpenProtectAdapter.OnApplyClickListener {

    //是否下拉刷新
    private boolean isRefresh = true;
    //当前页面
    private int start = 1;

    /**
     * Holds the rows and the multi-select state; tv_right toggles the mode, and
     * setMultiPlaceSwitch reads the chosen rows from it.
     */
    private PlaceToOpenProtectAdapter adapter;

    /**
     * Empty-state view, shown only when page 1 comes back with no rows.
     */
    @BindView(com.evredex.weihuyun.R.id.message_empty)
    LinearLayout mMessageEmpty;

    @BindView(com.evredex.weihuyun.R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @BindView(com.gartedor.remote.R.id.swipe_target)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_title)
    TextView title;
    @BindView(com.evredex.weihuyun.R.id.tv_right)
    TextView right;
    @BindView(com.evredex.weihuyun.R.id.iv_no_data)
    ImageView emptyImage;
    @BindView(com.evredex.weihuyun.R.id.tv_empty_tips)
    TextView emptyTxt;
    @BindView(R.id.tv_apply_btn)
    TextView apply;


    /**
     * Starts the screen for a result with request code 100; the caller gets RESULT_OK whenever the
     * screen closes through onBackPressed.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, ProtectChooseMachineActivity.class);
        activity.startActivityForResult(intent, 100);
    }


    @Override
    protected void initView() {
        super.initView();
        title.setText("场所列表");
        right.setText("多选");
        right.setVisibility(View.VISIBLE);
        // The apply button stays hidden until multi-select mode is turned on.
        apply.setVisibility(View.GONE);
        mSwipeToLoadLayout.setOnRefreshListener(this);
        initRecycle();
        // This only starts the refresh spinner; getData is not called from initView.
        showLoading();
    }

    private void initRecycle() {
        //设置LayoutManager，这里使用LinearLayoutManager
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        //设置固定大小
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        //设置Item增加、移除动画
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        //创建适配器，并且设置
        adapter = new PlaceToOpenProtectAdapter(new ArrayList<>(), this);
        mRecyclerView.setAdapter(adapter);
    }


    private void showLoading() {
        mSwipeToLoadLayout.setRefreshing(true);
    }

    @Override
    public void onRefresh() {
        // A refresh always starts again at page 1. For example, after pages 1 to 3 are loaded, the
        // next pull asks for page 1 and replaces the list.
        isRefresh = true;
        start = 1;
        getData();
    }

    @Override
    public void onLoadMore() {
        isRefresh = false;
        mSwipeToLoadLayout.setLoadingMore(true);
        // start moves forward before the request is sent, and getData's callbacks undo the step if
        // the load fails. A failed page 3 therefore leaves start at 2 for the next try.
        start = start + 1;
        getData();
    }

    /*
     * 关闭动画
     * */
    private void hideLoading() {
        // isRefresh, set by the last onRefresh or onLoadMore, decides which spinner to stop; the
        // refresh spinner is stopped after a one-second delay on _handler.
        if (isRefresh) {
            //延时1000毫秒关闭刷新动画
            _handler.postDelayed(() -> mSwipeToLoadLayout.setRefreshing(false), 1000);
        } else {
            mSwipeToLoadLayout.setLoadingMore(false);
        }
    }

    @OnClick({R.id.iv_back, com.evredex.weihuyun.R.id.tv_right, R.id.tv_apply_btn})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            onBackPressed();
        } else if (id == com.evredex.weihuyun.R.id.tv_right) {
            // Toggling flips the adapter's mode first, and then the label and the apply button
            // follow the new mode.
            adapter.setMulityChoose(!adapter.isMulityChoose());
            right.setText(adapter.isMulityChoose() ? "取消" : "多选");
            if (adapter.isMulityChoose()) {
                apply.setVisibility(View.VISIBLE);
            } else {
                apply.setVisibility(View.GONE);
            }
        } else if (id == R.id.tv_apply_btn) {
            setMultiPlaceSwitch();
        }
    }

    @Override
    public void onBackPressed() {
        // The result is set before the screen closes, so the caller receives RESULT_OK whether the
        // screen was closed by the back key, the back icon or a multi switch.
        setResult(Activity.RESULT_OK);
        super.onBackPressed();
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_protect_choose_machine;
    }

    /**
     * 获取场所列表
     */
    private void getData() {
        // Asks for page start with a page size of 10; the empty string and the 0 are sent as they
        // are.
        Api.getData(Api.getApiServices(ApiServices.class).getSafeMonitorPlaceList(CurrentUser.getInstance().getUserId(),
                CurrentUser.getInstance().getToken(), "app",
                "", 0, 10, start),
                SafeMonitorPlaceEntity.class, new OnResultListener<SafeMonitorPlaceEntity>() {

                    @Override
                    public void onSuccess(SafeMonitorPlaceEntity data) {
                        super.onSuccess(data);

                        // The spinner is stopped for every server reply, whether it succeeded or
                        // not.
                        hideLoading();
                        if (data.isSuccess()) {
                            if (ListUtils.isEmpty(data.getData().getResult())) {
//                            如果一行数据都没有就要进行空白界面处理
                                if (start == 1) {
                                    adapter.setNewList(new ArrayList<>());
                                    mMessageEmpty.setVisibility(View.VISIBLE);
                                    mSwipeToLoadLayout.setLoadMoreEnabled(false);
                                }
                            } else {
                                mMessageEmpty.setVisibility(View.GONE);
                                if (start > 1) {
                                    adapter.addList(data.getData().getResult());
                                } else {
                                    adapter.setNewList(data.getData().getResult());
                                }
                                // A short page marks the end of the list. With a page size of 10,
                                // a page of 7 rows turns load-more off, and a full page of 10
                                // keeps it on.
                                if (data.getData().getResult().size() < 10) {
                                    mSwipeToLoadLayout.setLoadMoreEnabled(false);
                                } else {
                                    mSwipeToLoadLayout.setLoadMoreEnabled(true);
                                }
                            }
                        } else if (!isRefresh) {
                            start = start - 1;
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        hideLoading();
                        // An error gets the same rollback, again only for load-more.
                        if (!isRefresh) {
                            start = start - 1;
                        }
                    }
                });
    }

    /*
     * 更新数据
     * */
    private void setPlaceSwitch(SafeMonitorPlaceEntity.Result result) {
        // Sends this place's id as a string with two true flags; on success only that row is
        // removed, and the page is not reloaded.
        Api.getData(Api.getApiServices(ApiServices.class)
                        .setPlaceSwitch(CurrentUser.getInstance().getUserId(),
                                CurrentUser.getInstance().getToken(), "app", String.valueOf(result.getPlaceId()), true, true),
                BaseModel.class,
                new OnResultListener<BaseModel>() {

                    @Override
                    public void onSuccess(BaseModel data) {
                        super.onSuccess(data);
//                        通知示意
                        ToastUtils.showShortToast(data.getMsg());
                        if (data.isSuccess()) {
                            adapter.removeItem(result);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                    }
                });
    }

    /*
     * 更新多条数据
     * */
    private void setMultiPlaceSwitch() {
        // If nothing is chosen, a prompt is shown and no request is sent.
        if (adapter.getChoosedData().size() == 0) {
            ToastUtils.showShortToast("请选择");
            return;
        }
        Api.getData(Api.getApiServices(ApiServices.class)
                        .setMultiPlaceSwitch(CurrentUser.getInstance().getUserId(),
                                CurrentUser.getInstance().getToken(), "app", ListUtils.list2String(adapter.getChoosedData()), true),
                BaseModel.class,
                new OnResultListener<BaseModel>() {

                    @Override
                    public void onSuccess(BaseModel data) {
                        super.onSuccess(data);
//                        通知示意
                        ToastUtils.showShortToast(data.getMsg());
                        // The screen closes with RESULT_OK after any reply that reaches onSuccess;
                        // data.isSuccess is not checked here.
                        onBackPressed();
                    }

                });
    }

    @Override
    public void onApplyClickListener(SafeMonitorPlaceEntity.Result result) {
        updateMonitorRequest(result);
    }

    /**
     * In multi-select mode, a row's apply tap sends every chosen place instead of the tapped one;
     * otherwise only the tapped place is switched.
     */
    private void updateMonitorRequest(SafeMonitorPlaceEntity.Result result) {
        if (adapter.isMulityChoose()) {
            setMultiPlaceSwitch();
        } else {
            setPlaceSwitch(result);
        }

    }
}
