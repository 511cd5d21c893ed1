package com.gartedor.libcommon.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import com.gartedor.libcommon.thirdlogin.WXUtil;
import com.tencent.mm.sdk.openapi.IWXAPI;

/**
 * 分享到 QQ / 微信：把标题、描述和链接交给已安装的客户端（系统分享 Intent 指定包名）。
 * 微信是否安装由 WXUtil 注册的 IWXAPI 判断，QQ 由包管理器判断。
 */
public class ShareUtil {

    public static final int PLATFORM_QQ = 1;
    public static final int PLATFORM_WX = 3;

    private static final String QQ_PACKAGE = "com.tencent.mobileqq";
    private static final String WX_PACKAGE = "com.tencent.mm";

    public static void shareMedia(Context context, int platform, String title, String summary,
                                  String targetUrl, Bitmap thumb, ShareListener listener) {
        listener.shareRequest();
        String packageName;
        if (platform == PLATFORM_QQ) {
            if (!isInstalled(context, QQ_PACKAGE)) {
                listener.shareFailure(new Exception("您还未安装QQ客户端"));
                return;
            }
            packageName = QQ_PACKAGE;
        } else if (platform == PLATFORM_WX) {
            if (WXUtil.getInstance().getApi() == null) {
                WXUtil.getInstance().regToWx(context);
            }
            IWXAPI api = WXUtil.getInstance().getApi();
            if (api == null || !api.isWXAppInstalled()) {
                listener.shareFailure(new Exception("您还未安装微信客户端"));
                return;
            }
            packageName = WX_PACKAGE;
        } else {
            listener.shareFailure(new Exception("不支持的分享平台：" + platform));
            return;
        }

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage(packageName);
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TITLE, title);
        intent.putExtra(Intent.EXTRA_TEXT, title + "\n" + summary + "\n" + targetUrl);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            listener.shareSuccess();
        } catch (ActivityNotFoundException e) {
            listener.shareFailure(e);
        }
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
