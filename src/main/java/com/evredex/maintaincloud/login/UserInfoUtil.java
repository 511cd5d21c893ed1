/*
 * Sends profile-related requests for the signed-in user, each built from CurrentUser's id and
 * token with source "app", and feeds the replies back into CurrentUser. In refreshUserInfo, the
 * profile reply updates the user, starts a team lookup for non-managers and an account status
 * check, then posts a refresh event; the team reply posts that event again. agreeUsServer records
 * agreement times and ignores the replies.
 */
package com.evredex.maintaincloud.login;

import android.text.TextUtils;

import com.gartedor.libcommon.model.BaseModel;
import com.gartedor.libcommon.model.EventMessage;
import com.gartedor.libcommon.nets.Api;
import com.gartedor.libcommon.nets.OnResultListener;
import com.evredex.weihuyun.libbusniess.bean.CommonBoolEntity;
import com.evredex.weihuyun.libbusniess.bean.TeamInfoEntity;
import com.evredex.weihuyun.libbusniess.bean.UpdateUserInfoEntity;
import com.evredex.weihuyun.libbusniess.config.CurrentUser;
import com.evredex.weihuyun.libbusniess.config.EventBusCode;
import com.evredex.weihuyun.libbusniess.net.ApiServices;

import org.greenrobot.eventbus.EventBus;

public class UserInfoUtil {


    private UserInfoUtil() {

    }

    /**
     * Returns a new object on every call; the class keeps no state, so any instance behaves the
     * same.
     */
    public static UserInfoUtil getInstance() {
        return new UserInfoUtil();
    }

    public void queryTeamInfo() {
        Api.getData(Api.getApiServices(ApiServices.class).queryTeamInfo(CurrentUser.getInstance().getUserId(), CurrentUser.getInstance().getToken(), "app"), TeamInfoEntity.class, new RefreshTeamInfoListener());
    }

    public class RefreshTeamInfoListener extends OnResultListener<TeamInfoEntity> {

        @Override
        public void onSuccess(TeamInfoEntity teamInfoEntity) {
            super.onSuccess(teamInfoEntity);
            // CurrentUser takes the team reply before the event is posted, so subscribers read the
            // updated data.
            CurrentUser.getInstance().afterUpdateTeamInfo(teamInfoEntity);
            EventBus.getDefault().post(new EventMessage<>(EventBusCode.CODE_REFRESH_USERINFO));
        }
    }

    public void getUserAccountCheckStatus() {
        Api.getData(Api.getApiServices(ApiServices.class).getUserAccountCheckStatus(CurrentUser.getInstance().getUserId(), CurrentUser.getInstance().getToken(), "app"), CommonBoolEntity.class, new OnResultListener<CommonBoolEntity>() {
            @Override
            public void onSuccess(CommonBoolEntity commonBoolEntity) {
                super.onSuccess(commonBoolEntity);
                // The single boolean in the reply is applied to both the email and the phone
                // check, so both end up with the same value.
                CurrentUser.getInstance().afterCheckEmail(commonBoolEntity.isData());
                CurrentUser.getInstance().afterCheckPhone(commonBoolEntity.isData());
            }
        });
    }


    public void agreeUsServer() {
        // Nothing is sent when no user is signed in; both requests use the stored id and token.
        if (CurrentUser.getInstance().isLogined()) {
            //上传隐私协议已读时间
            updateSecretAgreeTime();
            //上传使用协议已读时间
            updateServerAgreeTime();
        }
    }

    private void updateSecretAgreeTime() {
        // The reply is not inspected beyond what the base listener does.
        Api.getData(Api.getApiServices(ApiServices.class).updateSecretAgreeTime(CurrentUser.getInstance().getUserId(), CurrentUser.getInstance().getToken(), "app"), BaseModel.class, new OnResultListener<BaseModel>() {
            @Override
            public void onSuccess(BaseModel baseModel) {
                super.onSuccess(baseModel);
             }
        });
    }

    private void updateServerAgreeTime() {
        Api.getData(Api.getApiServices(ApiServices.class).updateServerAgreeTime(CurrentUser.getInstance().getUserId(), CurrentUser.getInstance().getToken(), "app"), BaseModel.class, new OnResultListener<BaseModel>() {
            @Override
            public void onSuccess(BaseModel baseModel) {
                super.onSuccess(baseModel);
             }
        });
    }


    public void refreshUserInfo() {
        Api.getData(Api.getApiServices(ApiServices.class).queryUserInfo(CurrentUser.getInstance().getUserId(), CurrentUser.getInstance().getToken(), "app"), UpdateUserInfoEntity.class, new RefreshUserInfoListener());
    }

    public class RefreshUserInfoListener extends OnResultListener<UpdateUserInfoEntity> {
        @Override
        public void onSuccess(UpdateUserInfoEntity entity) {
            super.onSuccess(entity);
            // CurrentUser is updated first, so the isManager check and the event subscribers see
            // the new profile.
            CurrentUser.getInstance().afterUpdateUserInfo(entity);
            // Managers skip the team lookup; for others the team reply posts a second
            // CODE_REFRESH_USERINFO after the one below.
            if (!CurrentUser.getInstance().isManager()) {
                queryTeamInfo();
            }
            // An empty email sets the email check to false at once; the status reply requested
            // next then overwrites it.
            if (TextUtils.isEmpty(entity.getData().getEmail())) {
                CurrentUser.getInstance().afterCheckEmail(false);
            }
            getUserAccountCheckStatus();
            EventBus.getDefault().post(new EventMessage<>(EventBusCode.CODE_REFRESH_USERINFO));
        }

        @Override
        public void onFailed(BaseModel baseModel) {
            super.onFailed(baseModel);
        }
    }

}
