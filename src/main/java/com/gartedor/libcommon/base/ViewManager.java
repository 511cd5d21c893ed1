package com.gartedor.libcommon.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.gartedor.libcommon.model.UserState;
import com.gartedor.libcommon.model.UserStateManager;
import com.gartedor.libcommon.utils.Utils;

import java.util.Stack;

import timber.log.Timber;

/**
 * 页面栈管理：BaseActivity 在 onCreate 入栈、onDestroy 出栈
 */
public class ViewManager {

    /**
     * app 的登录页，libcommon 看不到 app 模块，只能按类名反射
     */
    private static final String LOGIN_ACTIVITY = "com.evredex.maintaincloud.login.LoginActivity";

    private static ViewManager instance;
    private final Stack<Activity> activityStack = new Stack<>();

    public static ViewManager getInstance() {
        if (instance == null) {
            instance = new ViewManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 结束栈顶（最后打开）的页面
     */
    public void finishActivity() {
        if (!activityStack.isEmpty()) {
            activityStack.lastElement().finish();
        }
    }

    /**
     * 结束指定类名的所有页面
     */
    public void finishActivity(Class<?> cls) {
        for (Activity activity : activityStack.toArray(new Activity[0])) {
            if (activity.getClass().equals(cls)) {
                activity.finish();
            }
        }
    }

    public void finishAllActivity() {
        for (Activity activity : activityStack.toArray(new Activity[0])) {
            activity.finish();
        }
    }

    public int getActivityNumber() {
        return activityStack.size();
    }

    /**
     * 退出应用：关闭所有页面
     */
    public void exitApp(Context context) {
        finishAllActivity();
    }

    /**
     * 登录失效：清空任务栈并打开登录页。多个请求同时失效时只跳转一次，
     * 下一个正常返回的请求（Api）会把状态恢复为 UNKNOW
     */
    public void goLoginByReflect() {
        if (UserStateManager.curUserState == UserState.NEED_LOGIN) {
            return;
        }
        try {
            Class<?> loginClass = Class.forName(LOGIN_ACTIVITY);
            Context context = Utils.getContext();
            Intent intent = new Intent(context, loginClass);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
            UserStateManager.curUserState = UserState.NEED_LOGIN;
        } catch (ClassNotFoundException e) {
            Timber.e("goLoginByReflect: " + e.getMessage());
        }
    }
}
