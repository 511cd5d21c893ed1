/*
 * Pairs the view and presenter interfaces of the monitoring home screen. The presenter's five
 * requests fetch or change data, and the view's seven callbacks carry the results back to the
 * screen. Both interfaces are package-private, so only classes in this package can implement them.
 */
package com.evredex.maintaincloud.cloudmonitor.monitormain;

import com.gartedor.libcommon.base.mvp.BasePresenter;
import com.gartedor.libcommon.base.mvp.BaseView;
import com.evredex.weihuyun.libbusniess.bean.AbnormalEntity;
import com.evredex.weihuyun.libbusniess.bean.MonitorStrategyEntity;

import java.util.List;

public class CloudMonitorMainContract {
    interface View extends BaseView{
        void updateProgress(int currentPlaces, int totalPlaces);
        void toggleHeaderLayout(boolean empty);
        void toggleListLayout(boolean empty);
        void hideAbnormalList();
        void displayAbnormalList(int total, List<AbnormalEntity.AbnormalBean> list);
        void displayStrategyList(List<MonitorStrategyEntity.PolicyBean> list);
        void removeStrategyItem(MonitorStrategyEntity.PolicyBean policyBean);
    }

    interface Presenter extends BasePresenter{
        void getPlaceSummaryWithMonitorObject();
        /**
         * The activity passes type code 1, type code 2, or both together for the all filter.
         */
        void getMonitorPolicyPageList(List<Integer> typeList);
        void getMonitorWarnList();
        /**
         * The remark is the text the user entered in the editor dialog for this warning.
         */
        void sendProcessMsg(AbnormalEntity.AbnormalBean item, String remark);
        void deleteMonitorPolicy(MonitorStrategyEntity.PolicyBean policyBean);
    }
}
