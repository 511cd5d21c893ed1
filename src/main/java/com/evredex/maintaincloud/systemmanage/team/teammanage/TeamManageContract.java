/*
 * Pairs the staff screen's view callbacks with its presenter calls. myTeam is answered through
 * getTeamSuc, and the activity reads editSuc's type as the status code it sent through
 * editUserStatus.
 */
package com.evredex.maintaincloud.systemmanage.team.teammanage;

import com.gartedor.libcommon.base.mvp.BasePresenter;
import com.gartedor.libcommon.base.mvp.BaseView;
import com.evredex.weihuyun.libbusniess.bean.TeamEntity;

public class TeamManageContract {
    interface View extends BaseView {
        //团队列表
        void getTeamSuc(TeamEntity data);

        void editSuc(int type);
    }

    interface Presenter extends BasePresenter {
        void myTeam();

        void editUserStatus(String memberId, int type);
    }
}
