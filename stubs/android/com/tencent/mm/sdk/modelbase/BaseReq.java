/*
 * Stand-in for the old WeChat SDK (libammsdk, packages com.tencent.mm.sdk.*, not served on Maven
 * Central; a service that is not rebuilt): only the members this app calls.
 */
package com.tencent.mm.sdk.modelbase;

/**
 * A request between the app and WeChat.
 */
public abstract class BaseReq {
    public String transaction;
    public String openId;
}
