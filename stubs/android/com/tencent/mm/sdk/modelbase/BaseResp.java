/*
 * Stand-in for the old WeChat SDK (libammsdk, packages com.tencent.mm.sdk.*, not served on Maven
 * Central; a service that is not rebuilt): only the members this app calls.
 */
package com.tencent.mm.sdk.modelbase;

/**
 * WeChat's answer to a request; errCode 0 means success.
 */
public abstract class BaseResp {
    public int errCode;
    public String errStr;
    public String transaction;
    public String openId;
}
