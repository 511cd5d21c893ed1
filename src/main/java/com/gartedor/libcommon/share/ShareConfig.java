package com.gartedor.libcommon.share;

/**
 * 第三方平台配置（QQ / 微信 appId、调试日志）。
 * Application 中配置：ShareManager.init(ShareConfig.instance().qqId(..).wxId(..).debug(..))
 */
public class ShareConfig {

    private static ShareConfig config;

    private String qqId = "";
    private String wxId = "";
    private boolean debug = false;

    public static ShareConfig instance() {
        if (config == null) {
            config = new ShareConfig();
        }
        return config;
    }

    public ShareConfig qqId(String id) {
        this.qqId = id;
        return this;
    }

    public ShareConfig wxId(String id) {
        this.wxId = id;
        return this;
    }

    public ShareConfig debug(boolean isDebug) {
        this.debug = isDebug;
        return this;
    }

    public String getQqId() {
        return qqId;
    }

    public String getWxId() {
        return wxId;
    }

    public boolean isDebug() {
        return debug;
    }
}
