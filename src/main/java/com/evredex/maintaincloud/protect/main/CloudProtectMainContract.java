/*
 * Declares the contract between the protection screen and its presenter: View lists the callbacks
 * the presenter invokes with server results. Presenter adds nothing to BasePresenter, so the
 * request methods exist only on the concrete presenter class.
 */
package com.evredex.maintaincloud.protect.main;

import com.gartedor.libcommon.base.mvp.BasePresenter;
import com.gartedor.libcommon.base.mvp.BaseView;
import com.evredex.weihuyun.libbusniess.bean.SafeMonitorPlaceEntity;
import com.evredex.weihuyun.libbusniess.bean.SafeMonitorStatus;
import com.evredex.weihuyun.libbusniess.bean.SafeMonitorWarnEntity;

import java.util.List;

class CloudProtectMainContract {

    interface View extends BaseView {

        void setSafeMonitorSetting(List<SafeMonitorStatus.Data> data);

        /**
         * Called with the same total just before displaySafeMonitorPlaces for each place result
         * that has data.
         */
        void loadPlaceComplete(int totalCount);

        void loadPlaceFail();

        void saveSafeMonitorSetting(boolean success, String msg);

        void afterSetPlaceSwitch(boolean success);

        void displaySafeWarns(List<SafeMonitorWarnEntity.Result> data, int totalCount);

        void displaySafeMonitorPlaces(List<SafeMonitorPlaceEntity.Result> data, int totalCount);

        void updateSafeWarnRemark(boolean success);
    }

    interface Presenter extends BasePresenter {
    }
}
