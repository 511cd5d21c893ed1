package com.evredex.weihuyun.libbusniess.bean;

/**
 * The data of the older LoginEntity answer. No field of it is read; login now goes through
 * RegisterEntity and UpdateUserInfoEntity.
 */
public class UserInfo {
}
