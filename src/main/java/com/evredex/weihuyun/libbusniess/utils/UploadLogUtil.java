/*
 * Sends operation logs to the server through ApiServices endpoints wrapped by Api.getData. Each
 * call passes a listener that writes to Timber whether the returned BaseModel reports success.
 * Remote-assistance logging keeps state: addRemoteLog(placeId, hardwareId) or
 * addRemoteLogByCode(placeId, hardwareId, code) starts a session by generating a fresh UUID and
 * storing the place and hardware ids in static fields. The later success and failure calls reuse
 * those fields, so all entries of one connection attempt share a session id. Trace, game and login
 * logs take what they need from their arguments and CurrentUser and touch no session state.
 */
package com.evredex.weihuyun.libbusniess.utils;

import android.text.TextUtils;

import com.gartedor.libcommon.model.BaseModel;
import com.gartedor.libcommon.nets.Api;
import com.gartedor.libcommon.nets.OnResultListener;
import com.gartedor.libcommon.utils.PreferenceUtil;
import com.evredex.weihuyun.libbusniess.bean.TraceLog;
import com.evredex.weihuyun.libbusniess.config.CurrentUser;
import com.evredex.weihuyun.libbusniess.net.ApiServices;

import java.util.UUID;

import timber.log.Timber;

/**
 * 上传日志
 */
public final class UploadLogUtil {
    /**
     * Null until a session-starting call runs. The outcome methods return early while it is null,
     * but the one-argument addRemoteLog and addRemoteLogByCode call sessionId.toString() without
     * checking, so a session must be started before they are called.
     */
    public static UUID sessionId;
    /**
     * Overwritten by each session-starting call and sent with every follow-up entry of that
     * session, together with hardwareId.
     */
    public static String placeId;
    public static String hardwareId;

    /**
     * Logs the record locally first, then forwards every TraceLog field as its own request
     * parameter.
     */
    public static void addTraceLog(TraceLog log) {
        Timber.e("----> add trace log:" + log.toString());
        Api.getData(Api.getApiServices(ApiServices.class).
                addTraceLog(log.getFromGuid(), log.getGuid(), log.getUserId(), log.getSessionId(),
                        log.getSource(), log.getCode(), log.getRole(), log.getResult(),
                        log.getContent()), BaseModel.class, new OnResultListener<BaseModel>() {
            @Override
            public void onSuccess(BaseModel json) {
                if (json.isSuccess()) {
                    Timber.e("远程日志添加成功");
                } else {
                    Timber.e("远程日志添加失败");
                }
            }
        });
    }

    public static void addRemoteLog(String placeId, String hardwareId) {
        // A new UUID on every call means a second request opens a new session, and later outcome
        // entries attach to it rather than to the earlier one.
        sessionId = UUID.randomUUID();
        UploadLogUtil.placeId = placeId;
        UploadLogUtil.hardwareId = hardwareId;

        // The content is the fixed first-step label; outcome entries later carry the second-step
        // prefix.
        Api.getData(Api.getApiServices(ApiServices.class).
                addRemoteLog(CurrentUser.getInstance().getUserId()
                        , "app", sessionId.toString(),
                        "1：申请远控", placeId, hardwareId), BaseModel.class
                , new OnResultListener<BaseModel>() {
                    @Override
                    public void onSuccess(BaseModel json) {
                        if (json.isSuccess()) {
                            Timber.e("远程日志添加成功");
                        } else {
                            Timber.e("远程日志添加失败");
                        }
                    }
                });
    }

    public static void addRemoteLogByCode(String placeId, String hardwareId, String code) {
        sessionId = UUID.randomUUID();
        UploadLogUtil.placeId = placeId;
        UploadLogUtil.hardwareId = hardwareId;
        // The assistance code is sent as its own field and is also embedded in the content; for
        // example, code 123 gives 1：使用协助码（123）.
        Api.getData(Api.getApiServices(ApiServices.class).
                addRemoteLogByCode(CurrentUser.getInstance().getUserId()
                        , "app", sessionId.toString(), code,
                        String.format("1：使用协助码（%s）", code), placeId, hardwareId), BaseModel.class
                , new OnResultListener<BaseModel>() {
                    @Override
                    public void onSuccess(BaseModel json) {
                        if (json.isSuccess()) {
                            Timber.e("远程日志添加成功");
                        } else {
                            Timber.e("远程日志添加失败");
                        }
                    }
                });
    }

    /**
     * 添加成功连接的日志
     */
    public static void addRemoteSuccessLog(boolean isCode, String code) {
        // Without a started session there is no session id, place id or hardware id to attach the
        // outcome to.
        if (sessionId == null) {
            return;
        }
        String format;
        if (isCode) {
            format = "2：协助连接成功（%s）";
        } else {
            format = "2：远控连接成功（%s）";
        }
        // For example, isCode true with code 123 gives 2：协助连接成功（123）; isCode false gives
        // 2：远控连接成功（123）.
        String result = String.format(format, code);

        addFinalLog(isCode, result);
    }

    /**
     * Routes by isCode to the one-argument senders, which add the stored session id, place id and
     * hardware id.
     */
    private static void addFinalLog(boolean isCode, String result) {
        Timber.e("addLog--->" + result);
        if (isCode) {
            addRemoteLogByCode(result);
        } else {
            addRemoteLog(result);
        }
    }

    /**
     * 添加失败连接的日志
     */
    public static void addRemoteFailedLog(boolean isCode, int errCode, String code) {
        if (sessionId == null) {
            return;
        }
        String format;
        if (isCode) {
            format = "2：协助连接失败（%d）";
        } else {
            format = "2：远控连接失败（%d）";
        }
        String result = String.format(format, errCode);
        // A non-empty code replaces the formatted message entirely, so errCode is only reported
        // when code is null or empty. For example, isCode false, errCode 5 and an empty code send
        // 2：远控连接失败（5）.
        addFinalLog(isCode, TextUtils.isEmpty(code) ? result : code);
    }

    public static void addRemoteLogByCode(String content) {
        // The code is read from preferences, not from the caller, and defaults to an empty string.
        // It is sent as its own field and is also the argument when content is used as a format
        // string; the success path's content has no placeholder left, so it passes through
        // unchanged.
        String code = PreferenceUtil.getInstance().getString("assistant_code", "");
        Api.getData(Api.getApiServices(ApiServices.class).
                addRemoteLogByCode(CurrentUser.getInstance().getUserId()
                        , "app", sessionId.toString(), code, String.format(content, code),
                        placeId, hardwareId), BaseModel.class
                , new OnResultListener<BaseModel>() {
                    @Override
                    public void onSuccess(BaseModel json) {
                        if (json.isSuccess()) {
                            Timber.e("远程日志添加成功");
                        } else {
                            Timber.e("远程日志添加失败");
                        }
                    }
                });
    }

    /**
     * Sends content as given with no code field, using the current session statics.
     */
    public static void addRemoteLog(String content) {
        Api.getData(Api.getApiServices(ApiServices.class).
                addRemoteLog(CurrentUser.getInstance().getUserId()
                        , "app", sessionId.toString(), content, placeId, hardwareId), BaseModel.class
                , new OnResultListener<BaseModel>() {
                    @Override
                    public void onSuccess(BaseModel json) {
                        if (json.isSuccess()) {
                            Timber.e("远程日志添加成功");
                        } else {
                            Timber.e("远程日志添加失败");
                        }
                    }
                });
    }

    public static void addGameLog(String guid, String gameName, String result) {
        Timber.e("addGameLog ---> " + result);
        // TextUtils.isEmpty treats null and "" alike, and either one selects the endpoint variant
        // without a guid. Otherwise guid is sent between result and gameName.
        if (TextUtils.isEmpty(guid)) {
            Api.getData(Api.getApiServices(ApiServices.class).
                    addGameLog(CurrentUser.getInstance().getUserId(),
                            CurrentUser.getInstance().getToken(),
                            "app"
                            , result
                            , gameName), BaseModel.class
                    , new OnResultListener<BaseModel>() {
                        @Override
                        public void onSuccess(BaseModel json) {
                            if (json.isSuccess()) {
                                Timber.e("网维游戏操作日志添加成功");
                            } else {
                                Timber.e("网维游戏操作日志添加失败");
                            }
                        }
                    });
        } else {
            Api.getData(Api.getApiServices(ApiServices.class).
                    addGameLog(CurrentUser.getInstance().getUserId(),
                            CurrentUser.getInstance().getToken(),
                            "app"
                            , result
                            , guid
                            , gameName), BaseModel.class
                    , new OnResultListener<BaseModel>() {
                        @Override
                        public void onSuccess(BaseModel json) {
                            if (json.isSuccess()) {
                                Timber.e("网维游戏操作日志添加成功");
                            } else {
                                Timber.e("网维游戏操作日志添加失败");
                            }
                        }
                    });
        }
    }

    public static void addLoginLog() {
        // Sends only the user id, token and the "app" source tag taken from CurrentUser.
        Api.getData(Api.getApiServices(ApiServices.class).
                addLoginLog(CurrentUser.getInstance().getUserId(),
                        CurrentUser.getInstance().getToken(), "app"), BaseModel.class
                , new OnResultListener<BaseModel>() {
                    @Override
                    public void onSuccess(BaseModel json) {
                        if (json.isSuccess()) {
                            Timber.e("登录日志添加成功");
                        } else {
                            Timber.e("登录日志添加失败");
                        }
                    }
                });
    }
}
