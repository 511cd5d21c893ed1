/*
 * Sends the protection screen's requests and routes each reply to the view. Every method builds a
 * call from ApiServices with the current user's id and token and the literal "app", then hands it
 * to Api.getData with the model class to parse into. The outcome goes back through contract
 * callbacks, and failures appear as a toast through showMsg. The presenter keeps no state of its
 * own, so the view tracks which row a reply belongs to.
 */
package com.evredex.maintaincloud.protect.main;

import com.gartedor.libcommon.base.mvp.BasePresenterImpl;
import com.gartedor.libcommon.model.BaseModel;
import com.gartedor.libcommon.nets.Api;
import com.gartedor.libcommon.nets.OnResultListener;
import com.evredex.weihuyun.libbusniess.bean.SafeMonitorPlaceEntity;
import com.evredex.weihuyun.libbusniess.bean.SafeMonitorStatus;
import com.evredex.weihuyun.libbusniess.bean.SafeMonitorWarnEntity;
import com.evredex.weihuyun.libbusniess.config.CurrentUser;
import com.evredex.weihuyun.libbusniess.net.ApiServices;

public class CloudProtectMainPresenter extends BasePresenterImpl<CloudProtectMainContract.View> implements CloudProtectMainContract.Presenter {
    //获取所有安全策略开关
    public void getSafeMonitorSetting() {
        Api.getData(Api.getApiServices(ApiServices.class).getSafeMonitorSetting(CurrentUser.getInstance().getUserId(), CurrentUser.getInstance().getToken(),
                "app"), SafeMonitorStatus.class, new OnResultListener<SafeMonitorStatus>() {
            @Override
            public void onSuccess(SafeMonitorStatus safeMonitorStatus) {
                super.onSuccess(safeMonitorStatus);
                // Passes the list as received; the view treats null or empty as a failure and
                // shows a toast.
                mView.setSafeMonitorSetting(safeMonitorStatus.getData());
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                mView.showMsg(errorMsg);
            }
        });
    }

    //根据安全策略ID变更策略开关
    public void saveSafeMonitorSetting(String safeMonitorId, String alertType, boolean open) {

        // open is the state to apply, not a toggle: the view sends the negation of the row's
        // current flag and flips it only when success is reported.
        Api.getData(Api.getApiServices(ApiServices.class).saveSafeMonitorSetting(CurrentUser.getInstance().getUserId(), CurrentUser.getInstance().getToken(),
                "app", safeMonitorId, alertType, open), BaseModel.class, new OnResultListener<BaseModel>() {
            @Override
            public void onSuccess(BaseModel baseModel) {
                super.onSuccess(baseModel);
                mView.saveSafeMonitorSetting(baseModel.isSuccess(), baseModel.getMsg());
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                // On an error only a toast appears; the switch row stays unchanged because
                // saveSafeMonitorSetting is not called.
                mView.showMsg(errorMsg);
            }
        });
    }

    //获取安全策略控制的场所
    public void getSafeMonitorPlaceList(int pageNo) {

        // Only pageNo varies between calls; the other arguments are fixed.
        Api.getData(Api.getApiServices(ApiServices.class).getSafeMonitorPlaceList(CurrentUser.getInstance().getUserId(), CurrentUser.getInstance().getToken(),
                "app", "", 1, 10, pageNo), SafeMonitorPlaceEntity.class, new OnResultListener<SafeMonitorPlaceEntity>() {
            @Override
            public void onSuccess(SafeMonitorPlaceEntity safeMonitorPlaceEntity) {
                super.onSuccess(safeMonitorPlaceEntity);
                // A reply without data reports nothing, so the list and the load-more state are
                // left as they were.
                if (safeMonitorPlaceEntity.getData() != null) {
                    mView.loadPlaceComplete(safeMonitorPlaceEntity.getData().getTotal());
                    mView.displaySafeMonitorPlaces(safeMonitorPlaceEntity.getData().getResult(), safeMonitorPlaceEntity.getData().getTotal());
                }
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                // loadPlaceFail runs before the toast, so a failed first page is cleared in the
                // view.
                mView.loadPlaceFail();
                mView.showMsg(errorMsg);
            }
        });
    }

    //获取安全监控预警列表(场所)
    public void getSafeMonitorWarnList(int handleStatus) {
        // handleStatus is passed through (the view uses 0); the two trailing arguments are fixed.
        Api.getData(Api.getApiServices(ApiServices.class).getSafeMonitorWarnsByPlace(CurrentUser.getInstance().getUserId(), CurrentUser.getInstance().getToken(),
                "app", handleStatus, 3, 1), SafeMonitorWarnEntity.class, new OnResultListener<SafeMonitorWarnEntity>() {
            @Override
            public void onSuccess(SafeMonitorWarnEntity safeMonitorWarnEntity) {
                super.onSuccess(safeMonitorWarnEntity);
                if (safeMonitorWarnEntity.getData() != null) {
                    mView.displaySafeWarns(safeMonitorWarnEntity.getData().getResult(), safeMonitorWarnEntity.getData().getTotal());
                }
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                mView.showMsg(errorMsg);
                // After the toast, a null list with total 0 hides the warnings section and resets
                // the view's unprocessed count.
                mView.displaySafeWarns(null, 0);
            }
        });
    }

    //关闭某个场所的监控
    public void closePlaceMonitor(String placeId) {
        // Sends the place id and two false flags. Only a reported success makes the view remove
        // the row; an error leaves the row and shows a toast.
        Api.getData(Api.getApiServices(ApiServices.class).setPlaceSwitch(CurrentUser.getInstance().getUserId(), CurrentUser.getInstance().getToken(), "app", placeId, false, false),
                BaseModel.class, new OnResultListener<BaseModel>() {
                    @Override
                    public void onSuccess(BaseModel baseModel) {
                        super.onSuccess(baseModel);
                        mView.afterSetPlaceSwitch(baseModel.isSuccess());
                    }

                    @Override
                    public void onError(String errorMsg) {
                        super.onError(errorMsg);
                        mView.showMsg(errorMsg);
                    }
                });
    }

    public void updateSafeWarnRemark(String warnIds, int placeId, int handlerStatus, String remark) {
        Api.getData(Api.getApiServices(ApiServices.class).updateSafeWarnRemarkByPlace(CurrentUser.getInstance().getUserId(), CurrentUser.getInstance().getToken(), "app",
                warnIds, placeId, handlerStatus, remark), BaseModel.class, new OnResultListener<BaseModel>() {
            @Override
            public void onSuccess(BaseModel baseModel) {
                super.onSuccess(baseModel);
                // The view updates before the message toast. The server message is shown whether
                // or not the update succeeded, and showMsg also hides the loading dialog.
                mView.updateSafeWarnRemark(baseModel.isSuccess());
                mView.showMsg(baseModel.getMsg());
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                mView.showMsg(errorMsg);
            }
        });

    }
}
