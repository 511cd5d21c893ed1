package com.gartedor.libcommon.thirdlogin;

import android.content.BroadcastReceiver;
import android.content.Context;

import com.gartedor.libcommon.utils.ToastUtils;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;

/**
 * 功能描述:微信相关的登录处理
 * 文件名：com.gartedor.libcommon.thirdlogin.WXUtil
 */
public class WXUtil {
    private static WXUtil wxutil;
    private BroadcastReceiver receiver;
    private IWXAPI api;
    private SendAuth.Req req = null;
    private long lastTime = 0L;

    public static WXUtil getInstance(){
        if(wxutil == null){
            wxutil = new WXUtil();
        }
        return wxutil;
    }

    public  void unRegToWx(Context context){
        if(receiver != null){
            try{
                // The exception is swallowed, so unregistering twice does not throw.
                context.unregisterReceiver(receiver);
            }catch (Exception e){}
        }
    }

    /**
     * 微信登录
     */
    public  void wxLogin() {
        // When api is null, the install check is skipped and no request is sent.
        if(api != null && !api.isWXAppInstalled()){
            ToastUtils.showShortToast("您还未安装微信客户端");
            return;
        }
        long nowTime = System.currentTimeMillis();
        // 两次登录请求至少间隔 2 秒
        if(nowTime -  lastTime > 2000L && api != null) {
            req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "com_evredex_weihuyun_wx_login";
            api.sendReq(req);
            lastTime = nowTime;
        }
    }

    public IWXAPI getApi() {
        return api;
    }
}
