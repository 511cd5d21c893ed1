/*
 * Stand-in for the old WeChat SDK (libammsdk, packages com.tencent.mm.sdk.*, not served on Maven
 * Central; a service that is not rebuilt): only the members this app calls.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * The app's link to WeChat.
 */
public interface IWXAPI {

    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    /** @return whether the request reached WeChat */
    boolean sendReq(BaseReq req);

    /** @return whether the intent came from WeChat (the handler then hears its content) */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
