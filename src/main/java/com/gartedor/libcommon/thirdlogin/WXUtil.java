/*
 * Keeps one lazily created WeChat API client and sends the WeChat login authorization request.
 * regToWx must run before wxLogin or getApi are of use: it creates and registers the API for the
 * configured app id and adds a receiver that registers it again whenever the refresh broadcast
 * arrives. unRegToWx removes that receiver, and the login result comes back through
 * WXEntryActivity.
 */
package com.gartedor.libcommon.thirdlogin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.gartedor.libcommon.share.ShareConfig;
import com.gartedor.libcommon.utils.ToastUtils;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 功能描述:微信相关的登录处理
 * 文件名：com.gartedor.libcommon.thirdlogin.WXUtil
 */
public class WXUtil {
    private static WXUtil wxutil;
    private BroadcastReceiver receiver;
    private IWXAPI api;
    private SendAuth.Req req = null;
    /**
     * Time of the last sent request in milliseconds; the initial 0 lets the first call through.
     */
    private long lastTime = 0L;

    public static WXUtil getInstance(){
        if(wxutil == null){
            wxutil = new WXUtil();
        }
        return wxutil;
    }

    /**
     * 用 ShareConfig 的微信 appId 注册；微信启动时广播刷新，收到后重新注册
     */
    public void regToWx(Context context) {
        final String appId = ShareConfig.instance().getWxId();
        api = WXAPIFactory.createWXAPI(context, appId, true);
        api.registerApp(appId);
        // Each call makes a new receiver and overwrites the field, so unRegToWx can remove only
        // the latest one.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                api.registerApp(appId);
            }
        };
        IntentFilter filter = new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
        // Android 13 added the exported flag for runtime receivers; marking it exported lets the
        // broadcast from the WeChat app reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    public  void unRegToWx(Context context){
        if(receiver != null){
            try{
                context.unregisterReceiver(receiver);
            }catch (Exception e){}
        }
    }

    /**
     * 微信登录
     */
    public  void wxLogin() {
        // With a null api the install check is skipped, but the api check below still blocks the
        // request.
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
