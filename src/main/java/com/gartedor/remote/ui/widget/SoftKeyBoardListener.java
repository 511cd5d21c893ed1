/*
 * Tracks the activity window's visible height through a global layout listener on its decor view
 * and reports soft keyboard show and hide to one callback. A single static instance is created by
 * the first getInstance call; later calls return it whatever activity they pass. Nothing is
 * reported until setRootViewVisibleHeight supplies the full height. onDestroy zeroes the heights,
 * removes the listener and drops the instance.
 */
package com.gartedor.remote.ui.widget;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;

import timber.log.Timber;

public class SoftKeyBoardListener {
    private static SoftKeyBoardListener _softKeyBoardListener;
    // 参考View
    private View _rootView;
    //根视图可视区域高度
    private int _rootViewVisibleHeight = 0;
    private int _screenH = 0;
    private OnSoftKeyBoardChangeListener _onSoftKeyBoardChangeListener;

    private SoftKeyBoardListener(Activity activity) {
	//获取根视图
	_rootView = activity.getWindow().getDecorView();
	//添加layout大小发生改变监听器
	_rootView.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
    }

    public static SoftKeyBoardListener getInstance(Activity activity) {
	if (_softKeyBoardListener == null) {
	    _softKeyBoardListener = new SoftKeyBoardListener(activity);
	}
	return _softKeyBoardListener;
    }

    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener =
	    new ViewTreeObserver.OnGlobalLayoutListener() {
		@Override
		public void onGlobalLayout() {
		    if (_screenH == 0) {
			return;
		    }
		    Timber.e("---------- addOnGlobalLayoutListener 开始 ----------");
		    // The measurement is posted to this thread's looper with no delay, so the visible
		    // frame is read after the current layout pass.
		    new Handler(Looper.myLooper()).postDelayed(
			    () -> {
				//当前视图的可视区域界面高度
				Rect r = new Rect();
				_rootView.getWindowVisibleDisplayFrame(r);
				int visibleHeight = r.height();

				Timber.e("判断可视区域是否变化 "
					+ "rootViewVisibleHeight:" + _rootViewVisibleHeight +
					", visibleHeight:" + visibleHeight);

				// An unchanged height means nothing to report, so repeated layouts don't fire
				// again.
				if (_rootViewVisibleHeight == visibleHeight) {
				    Timber.e("无变化");
				    return;
				}

				//可视高度与屏幕高度相差小于10像素,视为软键盘关闭
				if (_screenH - visibleHeight < 10) {
				    Timber.e("键盘关闭了");
				    if (_onSoftKeyBoardChangeListener != null) {
					_onSoftKeyBoardChangeListener.keyBoardHide(
						visibleHeight - _rootViewVisibleHeight);
				    }
				    //更新原始高度
				    _rootViewVisibleHeight = visibleHeight;
				} else {
				    Timber.e("键盘高度变化 changeValue: "
					    + (_screenH - visibleHeight));
				    if (_onSoftKeyBoardChangeListener != null) {
					_onSoftKeyBoardChangeListener.keyBoardShow(_screenH - visibleHeight);
				    }
				    _rootViewVisibleHeight = visibleHeight;
				}
			    }, 0);
		}
	    };

    public void setListener(OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener) {
	_softKeyBoardListener.setOnSoftKeyBoardChangeListener(onSoftKeyBoardChangeListener);
    }

    private void setOnSoftKeyBoardChangeListener(
	    OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener) {
	_onSoftKeyBoardChangeListener = onSoftKeyBoardChangeListener;
    }

    /**
     * One value serves as both the starting baseline and the screen height the keyboard is
     * measured against.
     */
    public void setRootViewVisibleHeight(int height) {
	_rootViewVisibleHeight = height;
	_screenH = height;
    }

    public void onDestroy() {
	Timber.e("onDestroy");
	removeGlobalOnLayoutListener();
	if (_softKeyBoardListener != null) {
	    _softKeyBoardListener = null;
	}
    }

    private void removeGlobalOnLayoutListener() {
	_rootViewVisibleHeight = 0;
	_screenH = 0;
	if (_rootView == null) {
	    return;
	}
	_rootView.getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
    }

    public interface OnSoftKeyBoardChangeListener {
	void keyBoardShow(int height);

	void keyBoardHide(int height);
    }
}
