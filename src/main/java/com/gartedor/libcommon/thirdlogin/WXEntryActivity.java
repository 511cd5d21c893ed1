/*
 * Receives callbacks from the WeChat SDK. onCreate hands the launching intent to the API held by
 * WXUtil, which calls onReq or onResp here. getApi is null until WXUtil.regToWx has run.
 */
package com.gartedor.libcommon.thirdlogin;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

import timber.log.Timber;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    final String TAG = "thirdlogin";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXUtil.getInstance().getApi().handleIntent(getIntent(), this);
    }


    // 微信发送请求到第三方应用时，会回调到该方法
    @Override
    public void onReq(BaseReq req) {
        Timber.e(TAG + "onReq:" + req.openId);
    }

    // 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
    @Override
    public void onResp(BaseResp baseResp) {
        Timber.e(TAG + "baseResp.errCode:" + baseResp.errCode);
        String code = "";
        // Only errCode 0 is cast to an auth response, and the code it carries is only logged.
        if (baseResp.errCode == 0) {
            // 获取到的code
            code = ((SendAuth.Resp) baseResp).code;
            Timber.e(TAG + " wx code---->：" + code);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Leaves the activity once it is shown; handleIntent in onCreate has already dispatched
        // the callback by then.
        onBackPressed();
        Timber.e(TAG + "onResume");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }

}
