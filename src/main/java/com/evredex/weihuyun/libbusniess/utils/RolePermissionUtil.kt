/*
 * Each check reads CurrentUser's permissionKeys when it is called and tests whether it contains
 * one fixed key string. Nothing is cached, so results follow any later change to the current
 * user's keys. Callers use these checks to decide whether a feature is available.
 */
package com.evredex.weihuyun.libbusniess.utils

import com.evredex.weihuyun.libbusniess.config.CurrentUser

object RolePermissionUtil {

    /**
     * 远程控制
     */
    fun hasRemotePermission(): Boolean {
        return CurrentUser.getInstance().permissionKeys.contains("remote")
    }

    /**
     * 远程开关机
     */
    fun hasRouterPermission(): Boolean {
        // The key tested here is "router", not a name based on the power feature.
        return CurrentUser.getInstance().permissionKeys.contains("router")
    }

    /**
     * 人员权限
     */
    fun hasEmployeePermission(): Boolean {
        return CurrentUser.getInstance().permissionKeys.contains("employee")
    }

    /**
     * 角色权限
     */
    fun hasPermissionPermission(): Boolean {
        return CurrentUser.getInstance().permissionKeys.contains("permission")
    }

    /**
     * 计划任务
     */
    fun hasTaskPermission(): Boolean {
        return CurrentUser.getInstance().permissionKeys.contains("task")
    }

    /**
     * 场所监控
     */
    fun hasMonitorPermission(): Boolean {
        return CurrentUser.getInstance().permissionKeys.contains("monitor")
    }

    /**
     * 设备安全
     */
    fun hasSafePermission(): Boolean {
        return CurrentUser.getInstance().permissionKeys.contains("safe")
    }

    /**
     * 游戏下载权限
     */
    fun hasGameDownloadPermission(): Boolean {
        // The key is hyphenated, and it must match the stored key exactly as written here.
        return CurrentUser.getInstance().permissionKeys.contains("game-download")
    }

    /**
     * This is the same lookup as the methods above, for the "lock" key.
     */
    fun hasLockPermission(): Boolean {
        return CurrentUser.getInstance().permissionKeys.contains("lock")
    }


}
