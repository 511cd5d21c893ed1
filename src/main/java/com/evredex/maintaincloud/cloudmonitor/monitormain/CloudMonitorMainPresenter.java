/*
 * Loads the three sections of the cloud-monitor main screen from the server and passes each result
 * to the view: the place summary drives the header, the policy list drives the strategy list, and
 * the warning list drives the abnormal list. Every request sends the current user's id and token
 * from the CurrentUser singleton, plus the fixed "app" string. The callbacks only call view
 * methods, so the presenter keeps no state of its own. After success, adding a remark to warnings
 * reloads the warning list, while deleting a policy removes that one item locally.
 */
package com.evredex.maintaincloud.cloudmonitor.monitormain;

import com.gartedor.libcommon.base.mvp.BasePresenterImpl;
import com.gartedor.libcommon.model.BaseModel;
import com.gartedor.libcommon.nets.Api;
import com.gartedor.libcommon.nets.OnResultListener;
import com.gartedor.libcommon.utils.ListUtils;
import com.gartedor.libcommon.utils.ToastUtils;
import com.evredex.weihuyun.libbusniess.bean.AbnormalEntity;
import com.evredex.weihuyun.libbusniess.bean.MonitorStrategyEntity;
import com.evredex.weihuyun.libbusniess.bean.MonitorSummaryEntity;
import com.evredex.weihuyun.libbusniess.config.CurrentUser;
import com.evredex.weihuyun.libbusniess.net.ApiServices;

import java.util.List;

public class CloudMonitorMainPresenter extends BasePresenterImpl<CloudMonitorMainContract.View> implements CloudMonitorMainContract.Presenter {
    @Override
    public void getPlaceSummaryWithMonitorObject() {
        // The header is toggled first by whether data is null, then refined. For example,
        // monitorNum 0 toggles it again and ends on toggleHeaderLayout(true), while 12 monitors
        // with 9 online call updateProgress(9, 12).
        Api.getData(Api.getApiServices(ApiServices.class).getPlaceSummaryWithMonitorObject(CurrentUser.getInstance().getUserId(), CurrentUser.getInstance().getToken(), "app"), MonitorSummaryEntity.class, new OnResultListener<MonitorSummaryEntity>() {
            @Override
            public void onSuccess(MonitorSummaryEntity entity) {
                super.onSuccess(entity);
                mView.toggleHeaderLayout(entity.getData() == null);
                if (entity.getData() != null) {
                    MonitorSummaryEntity.Data data = entity.getData();
                    if (data.getMonitorNum() == 0) {
                        mView.toggleHeaderLayout(true);
                    } else {
                        mView.updateProgress(data.getOnlineNum(), data.getMonitorNum());
                    }

                }
            }

            @Override
            public void onError(String message) {
                super.onError(message);
                // A failed request ends in the same toggleHeaderLayout(true) as a missing or
                // zero-object summary.
                mView.toggleHeaderLayout(true);
            }
        });
    }

    @Override
    public void getMonitorPolicyPageList(List<Integer> typeList) {
        // The type filter is sent as given, together with the fixed 100. The server message is
        // shown on every successful reply, even when the list is filled.
        Api.getData(Api.getApiServices(ApiServices.class).
                getMonitorPolicyPageList(CurrentUser.getInstance().getUserId(), CurrentUser.getInstance().getToken(), "app", typeList, 100), MonitorStrategyEntity.class, new OnResultListener<MonitorStrategyEntity>() {
            @Override
            public void onSuccess(MonitorStrategyEntity entity) {
                super.onSuccess(entity);
                mView.showMsg(entity.getMsg());
                MonitorStrategyEntity.Data data = entity.getData();
                if (data != null && !ListUtils.isEmpty(data.getResult())) {
                    mView.toggleListLayout(false);
                    mView.displayStrategyList(data.getResult());
                } else {
                    // Null data and an empty or missing result list both land here, in the same
                    // state the error path sets.
                    mView.toggleListLayout(true);
                }


            }

            @Override
            public void onError(String message) {
                super.onError(message);
                mView.toggleListLayout(true);
            }
        });
    }

    @Override
    public void getMonitorWarnList() {
        // Only fixed arguments are sent, so every call asks for the same slice of warnings. The
        // reply's total goes to the view together with the rows.
        Api.getData(Api.getApiServices(ApiServices.class).getMonitorWarnList(CurrentUser.getInstance().getUserId(), CurrentUser.getInstance().getToken(), "app", "", null, null, 0, 3, 1), AbnormalEntity.class, new OnResultListener<AbnormalEntity>() {
            @Override
            public void onSuccess(AbnormalEntity entity) {
                super.onSuccess(entity);
                if (entity.getData() != null) {
                    AbnormalEntity.Data data = entity.getData();
                    if (ListUtils.isEmpty(data.getResult())) {
                        mView.hideAbnormalList();
                    } else {
                        mView.displayAbnormalList(data.getTotal(), data.getResult());
                    }
                } else {
                    mView.hideAbnormalList();
                }
            }
        });
    }


    @Override
    public void sendProcessMsg(AbnormalEntity.AbnormalBean item, String remark) {
        // The warning ids and place id come from the tapped item. On success the whole warning
        // list is requested again rather than the item being edited in place. On a failed reply
        // the message reaches the user both through showMsg and through a toast.
        Api.getData(Api.getApiServices(ApiServices.class).updateWarnRemark(CurrentUser.getInstance().getUserId(), CurrentUser.getInstance().getToken(), "app", item.getWarnIds(), item.getPlaceId(), remark), BaseModel.class, new OnResultListener<BaseModel>() {
            @Override
            public void onSuccess(BaseModel baseModel) {
                super.onSuccess(baseModel);
                mView.showMsg(baseModel.getMsg());
                if (baseModel.isSuccess()) {
                    getMonitorWarnList();
                } else {
                    ToastUtils.showShortToast(baseModel.getMsg());
                }
            }
        });
    }

    @Override
    public void deleteMonitorPolicy(MonitorStrategyEntity.PolicyBean curPolicyBean) {
        Api.getData(Api.getApiServices(ApiServices.class).
                deleteMonitorPolicy(CurrentUser.getInstance().getUserId(), CurrentUser.getInstance().getToken(), "app", curPolicyBean.getMonitorPolicyId()), BaseModel.class, new OnResultListener<BaseModel>() {
            @Override
            public void onSuccess(BaseModel baseModel) {
                super.onSuccess(baseModel);
                mView.showMsg(baseModel.getMsg());
                if (baseModel.isSuccess()) {
                    // Only the deleted policy is removed from the view's list and nothing is
                    // reloaded, so the other rows stay as they are.
                    mView.removeStrategyItem(curPolicyBean);
                    ToastUtils.showShortToast("删除成功");
                } else {
                    ToastUtils.showShortToast(baseModel.getMsg());
                }
            }
        });
    }


}
