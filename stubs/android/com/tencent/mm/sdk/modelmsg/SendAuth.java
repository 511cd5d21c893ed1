/*
 * Stand-in for the old WeChat SDK (libammsdk, packages com.tencent.mm.sdk.*, not served on Maven
 * Central; a service that is not rebuilt): only the members this app calls.
 */
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * The WeChat sign-in request and its answer.
 */
public final class SendAuth {

    private SendAuth() {
    }

    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }

    public static class Resp extends BaseResp {
        /** The authorisation code, on success. */
        public String code;
        public String state;
    }
}
