/*
 * Stand-in for the old WeChat SDK (libammsdk, packages com.tencent.mm.sdk.*, not served on Maven
 * Central; a service that is not rebuilt): only the members this app calls.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * Told the requests and answers WeChat sends to the app.
 */
public interface IWXAPIEventHandler {

    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
