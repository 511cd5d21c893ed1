/*
 * Runs one shared Android CountDownTimer at a time and keeps a per-key send timestamp for a
 * one-minute resend cooldown. The timer, listener and current function key are static, so every
 * instance returned by getInstance or getAFinalInstance drives the same timer, and getInstance
 * cancels it whenever a different key is requested. startCountDown creates a timer only when none
 * is running, and onDestroy cancels it and clears the key, listener and cached instance.
 */
package com.gartedor.libcommon.utils;

import android.os.CountDownTimer;

/**
 * 倒计时计时器工具类
 */
public class CountDownTimerUtils {
    private static CountDownTimerUtils _countUtils;
    private static String _curFuncName = "";
    private static CountDownTimer _timer;

    //用于统一返回
    public interface OnCountTimerListener {
        void refreshCountDownTime(int restSec);

        void countDownFinish();
    }

    private static OnCountTimerListener _countListener;

    public static CountDownTimerUtils getInstance(String funcName) {
        // A new instance is built on first use or whenever funcName differs from the stored key;
        // asking again with the same key returns the existing instance and leaves a running
        // countdown untouched.
        if ((_curFuncName.equals("") && _countUtils == null) || !_curFuncName.equals(funcName)) {
            _curFuncName = funcName;
            if (_timer != null) {
                _timer.cancel();
            }
            _timer = null;
            _countUtils = new CountDownTimerUtils();
        }
        return _countUtils;
    }

    private static CountDownTimerUtils finalUtil;

    /**
     * The instance is created once, and only that first call cancels the shared timer; onDestroy
     * does not reset finalUtil.
     */
    public static CountDownTimerUtils getAFinalInstance() {
        if (finalUtil == null) {
            finalUtil = new CountDownTimerUtils();
            if (_timer != null) {
                _timer.cancel();
            }
            _timer = null;
        }
        return finalUtil;
    }

    /**
     * The preference key is funcName joined directly to username, so "reg" and "user1" store under
     * "reguser1".
     */
    public static void saveSendTime(String funcName, String username, Long time) {
        PreferenceUtil.getInstance().put(funcName + username, time);
    }

    public static boolean canSendCode(String funcName, String username) {
        long curTime = System.currentTimeMillis();
        long old = getSendTime(funcName, username);
        long diff = curTime - old;
        // Sending is allowed only when more than 60000 ms have passed; with no stored time the
        // default 0 makes diff large, so the first send is allowed.
        if (diff > 60 * 1000) {
            return true;
        } else {
            ToastUtils.showShortToast("请稍后重试");
            return false;
        }
    }

    public static long getSendTime(String funcName, String username) {
        return (long) PreferenceUtil.getInstance().get(funcName + username, PreferenceUtil.DataType.LONG, 0L);
    }


    public void startCountDown(long totolSec, OnCountTimerListener listener) {
        startCountDown(totolSec, listener, 1000);
    }

    /**
     * 自定义回调间隔的倒计时
     *
     * @param totolSec 倒计时总时长（毫秒）
     * @param listener 回调
     * @param distance 回调间隔（毫秒）
     */
    public void startCountDown(long totolSec, OnCountTimerListener listener, long distance) {
        // The listener is replaced even while a timer is running, so a second call redirects the
        // existing countdown's ticks without restarting it.
        _countListener = listener;
        if (_timer == null) {
            // The extra 50 ms keep the whole seconds intact, so 60000 becomes 60050 and the first
            // tick reports 60 rather than 59.
            _timer = new CountDownTimer(totolSec + 50, distance) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (_countListener != null) {
                        int vTime = (int) (millisUntilFinished / 1000);
                        _countListener.refreshCountDownTime(vTime);
                    }
                }

                @Override
                public void onFinish() {
                    // The shared reference is cleared only if it still points to this timer, so a
                    // newer timer started after a reset is not dropped.
                    if (_timer == this) {
                        _timer = null;
                    }
                    if (_countListener != null) {
                        _countListener.countDownFinish();
                    }
                }
            }.start();
        }
    }

    public void onDestroy() {
        if (_timer != null) {
            _timer.cancel();
            _timer = null;
        }
        _curFuncName = "";
        _countListener = null;
        _countUtils = null;
    }
}
