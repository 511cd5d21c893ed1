package com.gartedor.libcommon.model;

/**
 * UNKNOW is the default and is set again after every successful parsed response.
 */
public enum UserState {
    NEED_LOGIN,//未登录
    UNKNOW//不需要登录
}
