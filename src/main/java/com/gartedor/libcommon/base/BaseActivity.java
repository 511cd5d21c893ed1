package com.gartedor.libcommon.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.IdRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.gartedor.libcommon.model.EventMessage;
import com.gartedor.libcommon.utils.DialogUtils;
import com.gartedor.libcommon.utils.EventUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.ButterKnife;

/**
 * 所有页面的基类
 * onCreate 顺序：initSetPre → setContentView(getLayoutId) → ButterKnife 绑定 → 入栈 / 注册 EventBus → initView → initData
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * 两次按下的最短间隔，间隔内的按下被丢弃
     */
    private static final long FAST_CLICK_INTERVAL = 500L;

    /**
     * 状态栏颜色，在 super.initView() 之前赋值才生效
     */
    protected int statusColor = Color.WHITE;

    /**
     * 打开页面时是否隐藏软键盘，需在 super.onCreate 之前赋值
     */
    protected boolean isHideSoftInput = true;

    protected Handler _handler = new Handler(Looper.getMainLooper());

    private long lastDownTime = 0L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isHideSoftInput) {
            int mode = getWindow().getAttributes().softInputMode;
            getWindow().setSoftInputMode((mode & ~WindowManager.LayoutParams.SOFT_INPUT_MASK_STATE)
                    | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        initSetPre();
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        ViewManager.getInstance().addActivity(this);
        if (isRegisteredEventBus()) {
            EventUtils.register(this);
        }
        initView();
        initData();
    }

    /**
     * setContentView 之前的设置（窗口特性、转场动画等）
     */
    protected void initSetPre() {
    }

    protected abstract int getLayoutId();

    protected void initView() {
        getWindow().setStatusBarColor(statusColor);
        View decor = getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // 浅色状态栏用深色图标
        if (ColorUtils.calculateLuminance(statusColor) > 0.5) {
            decor.setSystemUiVisibility(flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            decor.setSystemUiVisibility(flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    protected void initData() {
    }

    /**
     * 是否需要防止快速点击，默认需要
     */
    public boolean isNeedControlFastClick() {
        return true;
    }

    /**
     * 是否注册 EventBus，默认不注册
     */
    protected boolean isRegisteredEventBus() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(EventMessage<?> msg) {
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T $(@IdRes int id) {
        return (T) findViewById(id);
    }

    public void showLoadDialog(Context context) {
        DialogUtils.getInstance().showLoading(context);
    }

    public void showLoadDialog(Context context, String msg) {
        DialogUtils.getInstance().showLoading(context, msg);
    }

    public void hideLoadDialog() {
        DialogUtils.getInstance().hideLoading();
    }

    /**
     * Begins a transaction that removes the fragments restored into this container after a
     * recreation, so a screen that adds its own tabs there does not show both.
     */
    public FragmentTransaction removeRestored(@IdRes int containerId) {
        FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f.getId() == containerId) tx.remove(f);
        }
        return tx;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && isNeedControlFastClick()) {
            long now = System.currentTimeMillis();
            if (now - lastDownTime < FAST_CLICK_INTERVAL) {
                return true;
            }
            lastDownTime = now;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        _handler.removeCallbacksAndMessages(null);
        EventUtils.unregister(this);
        ViewManager.getInstance().removeActivity(this);
    }
}
