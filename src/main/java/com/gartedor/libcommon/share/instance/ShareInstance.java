package com.gartedor.libcommon.share.instance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.gartedor.libcommon.share.ShareImageObject;
import com.gartedor.libcommon.share.ShareListener;

/**
 * 功能描述：第三方平台分享的统一接口
 */
public interface ShareInstance {
    /**
     * 分享多媒体界面
     * @param shareType      分享的类型
     * @param shareImageObject 图片Bean
     * @param activity         activity上下文
     * @param shareListener    分享结果的监听
     */
   void shareMedia(int shareType,
                                   String mTitle, String mSummary, String mTargetUrl,
                                   ShareImageObject shareImageObject,
                                   Activity activity, ShareListener shareListener);

    /**
     * 分享文字界面
     * @param shareType      分享的类型
     * @param content        分享的内容
     * @param activity         activity上下文
     * @param shareListener     分享结果的监听
     */
     void shareText(int shareType, String content, Activity activity, final ShareListener shareListener);

    /**
     * 分享图片界面
     * @param shareType      分享的类型
     * @param shareImageObject 图片Bean
     * @param activity         activity上下文
     * @param shareListener     分享结果的监听
     */
     void shareImage(int shareType, ShareImageObject shareImageObject, Activity activity, final ShareListener shareListener);

    /**
     * 分享结果回调的处理结果 在onActivityResult中调用
     * @param data
     *            onActivityResult 中的 Intent 参数
     */
    void handleResult(Intent data);
    /**
     * 是否安装了该第三方平台的APP
     */
    boolean isInstall(Context context);

    /**
     * 回收资源
     */
    void recycle();
}
