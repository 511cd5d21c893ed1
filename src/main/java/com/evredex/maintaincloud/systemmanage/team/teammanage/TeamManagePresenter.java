/*
 * Sends team-management requests for the current user and passes the results to the contract's
 * view. myTeam fetches the team as a TeamEntity, and editUserStatus maps an integer code to one of
 * four member endpoints. Every request carries the current user's id and token plus the "app"
 * literal. Results come back through the two inner listener classes, which call mView.
 */
package com.evredex.maintaincloud.systemmanage.team.teammanage;

import com.gartedor.libcommon.base.mvp.BasePresenterImpl;
import com.gartedor.libcommon.model.BaseModel;
import com.gartedor.libcommon.nets.Api;
import com.gartedor.libcommon.nets.OnResultListener;
import com.evredex.weihuyun.libbusniess.bean.TeamEntity;
import com.evredex.weihuyun.libbusniess.config.CurrentUser;
import com.evredex.weihuyun.libbusniess.net.ApiServices;

public class TeamManagePresenter extends BasePresenterImpl<TeamManageContract.View> implements TeamManageContract.Presenter {

    @Override
    public void myTeam() {
        // The last argument is an empty string; TeamListResultListener hands the parsed entity to
        // getTeamSuc.
        Api.getData(Api.getApiServices(ApiServices.class).myTeam(CurrentUser.getInstance().getUserId(), CurrentUser.getInstance().getToken(), "app", ""), TeamEntity.class, new TeamListResultListener());
    }

    @Override
    public void editUserStatus(String memberId, int type) {
        // Codes 500, 200, 100 and 300 select removeMember, refuseApply, allowApply and delMember;
        // any other value matches no case and sends nothing. The code travels in the listener, so
        // 100 leads to allowApply and then editSuc(100).
        switch (type) {
            case 500:
                Api.getData(Api.getApiServices(ApiServices.class).removeMember(CurrentUser.getInstance().getUserId(), CurrentUser.getInstance().getToken(), "app", memberId), BaseModel.class, new EditUserListener(type));
                break;
            case 200:
                Api.getData(Api.getApiServices(ApiServices.class).refuseApply(CurrentUser.getInstance().getUserId(), CurrentUser.getInstance().getToken(), "app", memberId), BaseModel.class, new EditUserListener(type));
                break;
            case 100:
                Api.getData(Api.getApiServices(ApiServices.class).allowApply(CurrentUser.getInstance().getUserId(), CurrentUser.getInstance().getToken(), "app", memberId), BaseModel.class, new EditUserListener(type));
                break;
            case 300:
                Api.getData(Api.getApiServices(ApiServices.class).delMember(CurrentUser.getInstance().getUserId(), CurrentUser.getInstance().getToken(), "app", memberId), BaseModel.class, new EditUserListener(type));
                break;
        }
    }


    /**
     * On failure the view shows the model's getMessage text.
     */
    class TeamListResultListener extends OnResultListener<TeamEntity> {
        @Override
        public void onSuccess(TeamEntity entity) {
            super.onSuccess(entity);
            mView.getTeamSuc(entity);
        }

        @Override
        public void onFailed(BaseModel model) {
            super.onFailed(model);
            mView.showMsg(model.getMessage());
        }
    }

    /**
     * Only onSuccess is overridden and it skips super; the message is shown whether or not
     * isSuccess holds, but editSuc fires only when it does.
     */
    class EditUserListener extends OnResultListener<BaseModel> {

        int type;

        public EditUserListener(int type) {
            this.type = type;
        }

        @Override
        public void onSuccess(BaseModel model) {
            mView.showMsg(model.getMsg());
            if (model.isSuccess()) {
                mView.editSuc(type);
            }
        }
    }

}
