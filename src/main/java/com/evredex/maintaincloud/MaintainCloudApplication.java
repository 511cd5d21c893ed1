package com.evredex.maintaincloud;

import android.app.Application;

import com.gartedor.libcommon.share.ShareConfig;
import com.gartedor.libcommon.share.ShareManager;
import com.gartedor.libcommon.thirdlogin.WXUtil;
import com.gartedor.libcommon.utils.Utils;

import timber.log.Timber;

/**
 * 应用入口：先设置全局 Context（DensityUtil、PreferenceUtil、CurrentUser 等都依赖它），再初始化日志与分享。
 */
public class MaintainCloudApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        Timber.plant(new Timber.DebugTree());
        ShareManager.init(ShareConfig.instance());
        WXUtil.getInstance().regToWx(this);
    }
}
