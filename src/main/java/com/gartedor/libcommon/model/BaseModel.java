package com.gartedor.libcommon.model;

import android.text.TextUtils;

/**
 * 接口返回的公共外层：{"code":0,"msg":"...","message":"...","data":...}，data 由子类声明
 */
public class BaseModel {

    private int code;
    private String msg;
    private String message;

    public int getCode() {
        return code;
    }

    /**
     * 服务端有的接口用 message 字段，msg 为空时取 message
     */
    public String getMsg() {
        return TextUtils.isEmpty(msg) ? message : msg;
    }

    public String getMessage() {
        return message;
    }

    /**
     * code 为 0 表示成功
     */
    public boolean isSuccess() {
        return code == 0;
    }
}
