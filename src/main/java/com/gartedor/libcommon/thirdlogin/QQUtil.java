/*
 * Starts a QQ login through the Tencent SDK and logs its outcome. getInstance binds a new instance
 * to the activity, then init builds the shared static Tencent client from the configured QQ app
 * id, so init needs qqUtil set first. The host activity must forward onActivityResult so the SDK
 * can reach the listener made by qqLogin.
 */
package com.gartedor.libcommon.thirdlogin;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.gartedor.libcommon.share.ShareConfig;
import com.gartedor.libcommon.utils.ToastUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

import timber.log.Timber;

/**
 * 功能描述： QQ 登录信息的信息
 * 文件名：com.gartedor.libcommon.thirdlogin.QQUtil
 */
public class QQUtil {

    private static Tencent mTencent;
    private static QQUtil qqUtil;
    private Activity mContext;
    private Boolean islogin = false;
    private BaseUiListener listener;

    public static QQUtil getInstance(Activity context) {
        // Each call replaces the static instance, so the Tencent client is recreated for the
        // latest activity.
        qqUtil = new QQUtil();
        qqUtil.mContext = context;
        init();
        return qqUtil;
    }

    public static void init() {
        String qqId=ShareConfig.instance().getQqId();
        if(TextUtils.isEmpty(qqId)){
            // An empty configured id falls back to this placeholder literal.
            qqId="YOUR_QQ_APP_ID";
        }
        Timber.e("qqThirdLogin-->" +qqId);
        mTencent = Tencent.createInstance(qqId, qqUtil.mContext);
    }

    /**
     * QQ 的登录
     */
    public void qqLogin() {
        listener = new BaseUiListener();
        // islogin stays true after the first request, so later calls on the same instance skip the
        // login.
        if (!mTencent.isSessionValid() && !islogin) {
            mTencent.login(qqUtil.mContext, "all", listener);
            islogin = true;
            Timber.e("qqThirdLogin-->" + "qq login!");
        }


    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mTencent != null) {
            // The listener is the one created by the last qqLogin call on this instance.
            Tencent.onActivityResultData(requestCode, resultCode, data, listener);
        }
    }

    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            Timber.e("qqThirdLogin-->" + ((JSONObject) response).toString());
        }

        @Override
        public void onError(UiError e) {
            Timber.e("qqThirdLogin-->onError:%s", "code:" + e.errorCode +
                    ", msg:" + e.errorMessage + ", detail:" + e.errorDetail);
        }

        @Override
        public void onCancel() {
            ToastUtils.showShortToast("取消授权");
        }
    }

}
