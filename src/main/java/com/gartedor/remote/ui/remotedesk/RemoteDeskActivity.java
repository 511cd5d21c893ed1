/*
 * Runs a remote desktop session: it reads connection parameters from the launch intent, builds an
 * OpenGL surface with a GLRender, starts the native FFmpeg module and opens a WsIOTools connection
 * whose listener pushes each decoded frame into the renderer. Input goes through either a
 * TouchView or a MouseView, picked by a per-user touch-mode preference, and the renderer reads and
 * writes whichever view is active through a callback that branches on isTouchMode. Menu, soft
 * keyboard and keyboard-toolbar callbacks move the toolbar and shrink the render area while
 * typing. Leaving goes through a confirmation dialog or exit(), which stops the P2P link and
 * finishes, and onDestroy then tears down the native, socket and GL helpers after a short delay.
 */
package com.gartedor.remote.ui.remotedesk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartedor.libcommon.base.BaseActivity;
import com.gartedor.libcommon.model.EventMessage;
import com.gartedor.libcommon.utils.DensityUtil;
import com.gartedor.libcommon.utils.NotchPhoneUtils;
import com.gartedor.libcommon.utils.PreferenceUtil;
import com.gartedor.libcommon.utils.ScreenUtil;
import com.gartedor.libcommon.utils.ToastUtils;
import com.gartedor.libnative.JniFfmpeg;
import com.gartedor.remote.R;
import com.gartedor.remote.config.RemoteStorege;
import com.gartedor.remote.entity.RemoteNativeParam;
import com.gartedor.remote.opengl.GLES20Support;
import com.gartedor.remote.opengl.GLOperate;
import com.gartedor.remote.opengl.GLRender;
import com.gartedor.remote.opengl.pointer.MouseView;
import com.gartedor.remote.opengl.touch.TouchView;
import com.gartedor.remote.ui.remotetips.RemoteTipsActivity;
import com.gartedor.remote.ui.widget.BaseFragmentListener;
import com.gartedor.remote.ui.widget.NoticeDealDialog;
import com.gartedor.remote.ui.widget.RemoteMsgSenderHelper;
import com.gartedor.remote.ui.widget.SoftKeyBoardListener;
import com.gartedor.remote.utils.KeyboardTools;
import com.gartedor.remote.utils.MenuTools;
import com.gartedor.remote.ws.WsIOTools;
import com.evredex.weihuyun.libbusniess.config.CurrentUser;
import com.evredex.weihuyun.libbusniess.config.EventBusCode;
import com.evredex.whynative.P2pConnector;

import me.jessyan.autosize.internal.CancelAdapt;

import timber.log.Timber;

/**
 * 远程桌面页面
 */
public class RemoteDeskActivity extends BaseActivity implements CancelAdapt {
    /**
     * Surface the renderer draws on; it and glRender stay null when the device lacks OpenGL ES
     * 2.0.
     */
    public GLSurfaceView _gLSurface;
    /**
     * Both stay 0 until frames arrive; setRemoteParam copies them from rtcTools whenever the
     * remote size changes, and setTouchMode hands them to the active mouse view.
     */
    public int _vedaWidth = 0;//远程桌面的宽
    public int _vedaHeight = 0;//远程桌面的高
    /**
     * Shared WsIOTools instance obtained once in startConnect; it is null before that, which is
     * why exit and teardown check it.
     */
    public WsIOTools rtcTools = null;
    public RemoteNativeParam remoteNativeParam;
    public GLRender glRender;
    private TextView _tipsContent;
    private RelativeLayout _tipsLoad;
    /**
     * Main-looper handler that carries all delayed UI work; clearEveryThing removes its callbacks
     * and sets it to null.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Holds the most recent delayed pause task so onResume can cancel it when the activity returns
     * within 500 ms.
     */
    private Runnable pauseGlRunnable;
    /**
     * Prefix for the per-user preference keys (touch mode, tips flag) and for the stored view tag.
     */
    private String userName = "";
    /**
     * False until setRemoteParam first runs, so the first frame always pushes the remote size into
     * the renderer.
     */
    private Boolean _isWHSated = false;//如果设置了宽高则置为true
    private Boolean _isShowed = true;//tips弹框

    /**
     * Set on the first non-empty frame, so tips or shortcuts are offered only once per session.
     */
    private Boolean _isTipsOrShortcutMethodRued = false;//tips或者快捷按钮的回调函数已走完
    /**
     * The 30 second timeout in startConnect only exits while this is still "0"; the first data
     * callback sets it to "1", even when its frame is dropped.
     */
    private String _connectedState = "0";//0:未连接渲染画面,1:已连接渲染画面
    /**
     * Cursor state for setMouseShape: _isChanging means a resize cursor is showing, _isDragging
     * blocks every other shape until the lift code arrives.
     */
    private Boolean _isChanging = false;
    private Boolean _isDragging = false;


    /**
     * Confirmation dialog; null until first shown and set back to null when cancelled.
     */
    private NoticeDealDialog _dialog;
    private MenuTools menuTool;
    private KeyboardTools keyboardTools;
    private boolean _canSetToolPosi = false;//是否可以设置工具的位置  只有唤起键盘时才TRUE
    private boolean _isFnShowing = false;//fn按钮是否展开了

    /**
     * Persisted per user; true routes input through TouchView, false through the MouseView
     * pointer, and every renderer callback branches on it.
     */
    private Boolean isTouchMode = false;
    /**
     * Tracks the orientation last requested; it starts as portrait, is flipped by onChangeScreen
     * and is passed to the menu, the keyboard toolbar and the tips screen.
     */
    private boolean _isScreenPortrait = true;


    public DisplayMetrics _dm;
    public TouchView _touchView;
    public MouseView pointerMouse;

    /**
     * The extra key "remoteParam" must match the one read in initData, and the parameter object
     * travels as a Serializable.
     */
    public static void launch(Context context, RemoteNativeParam remoteNativeParam) {
        Intent intent = new Intent(context, RemoteDeskActivity.class);
        intent.putExtra("remoteParam", remoteNativeParam);
        context.startActivity(intent);
    }

    @Override
    protected void initSetPre() {
        super.initSetPre();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            NotchPhoneUtils.fullScreenP(getWindow());
        }

        overridePendingTransition(R.anim.scale_fade_in, R.anim.common_empty);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_remote_desk;
    }

    @Override
    protected void initView() {
        // assignViews must come first because initLocalParam calls into menuTool and both mouse
        // views.
        assignViews();
        initLocalParam();
        SoftKeyBoardListener.getInstance(this).setListener(keyboardListener);
    }

    /**
     * Looks up the two input views, the menu and the keyboard toolbar, and attaches this
     * activity's listeners to each.
     */
    private void assignViews() {
        _touchView = findViewById(R.id.mouse_touch);
        _touchView.set_mouseListener(_touchMouseListener);
        pointerMouse = findViewById(R.id.mouse_pointer);
        pointerMouse.set_mouseListener(_pointerMouseListener);

        menuTool = findViewById(R.id.menu_tool);
        menuTool.setListener(menuToolListener);

        keyboardTools = findViewById(R.id.keyboard_tool);
        keyboardTools.setListener(keyboardToolListener);

        _tipsLoad = findViewById(R.id.tips_load);
        _tipsContent = findViewById(R.id.tips_content);

    }

    /**
     * Builds the per-user key: the user id is turned into a string, and only when that string is
     * empty does the current time in milliseconds stand in. The remote size is still 0x0 here, so
     * setTouchMode hands a zero size to the view until onRtcIoSetVedioWH or a later mode switch
     * updates it.
     */
    private void initLocalParam() {
        String user = "" + CurrentUser.getInstance().getUserId();
        if (user.equals("")) {
            userName = "" + System.currentTimeMillis();
        } else {
            userName = user;
        }
        isTouchMode = PreferenceUtil.getInstance().getBoolean(userName + "_touchMode", false);
        Timber.e("initMouseMode userName:" + userName + ", isTouchMode:" + isTouchMode);
        setTouchMode();
        menuTool.setTouchMode(isTouchMode);
        menuTool.setUserName(userName);
        menuTool.showShortCut(); //显示快捷工具
        if (!isTouchMode) {
            resetMouse();//重置指针模式的鼠标位置
        }
    }

    /**
     * Shows exactly one of the two input views, re-finding and re-wiring it if its field is null,
     * and passes it the current remote size.
     */
    private void setTouchMode() {
        Timber.e("setTouchMode");
        if (isTouchMode) {
            Timber.e("设置触摸模式可见");
            if (pointerMouse != null) pointerMouse.setVisibility(View.GONE);
            if (_touchView == null) {
                _touchView = findViewById(R.id.mouse_touch);
                _touchView.set_mouseListener(_touchMouseListener);
            }
            _touchView.setVisibility(View.VISIBLE);
            _touchView.setVedioWH(_vedaWidth, _vedaHeight);
        } else {
            Timber.e("设置指针模式可见");
            if (_touchView != null) _touchView.setVisibility(View.GONE);
            if (pointerMouse == null) {
                pointerMouse = findViewById(R.id.mouse_pointer);
                pointerMouse.set_mouseListener(_pointerMouseListener);
            }
            pointerMouse.setVisibility(View.VISIBLE);
            pointerMouse.setVedioWH(_vedaWidth, _vedaHeight);
        }
    }

    /**
     * Runs 50 ms later on the handler and centres the pointer at half the current display size, so
     * a 1080x2340 display puts it at (540, 1170).
     */
    private void resetMouse() {
        if (pointerMouse == null) return;
        handler.postDelayed(() -> {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            pointerMouse.setScreenWidth(dm.widthPixels);
            pointerMouse.setScreenHeight(dm.heightPixels);
            pointerMouse.refreshMoucePosi(dm.widthPixels / 2.0f, dm.heightPixels / 2.0f);
        }, 50);
    }

    @Override
    protected void initData() {
        remoteNativeParam = (RemoteNativeParam) getIntent().getSerializableExtra("remoteParam");
        RemoteMsgSenderHelper.getInstance().setRemoteType(remoteNativeParam.getRemoteType());

        initOpenGL();

        initFFmpeg();

        startConnect();
    }

    @Override
    public boolean isNeedControlFastClick() {
        return false;
    }

    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }

    /**
     * Left button only closes the dialog, right button closes it and ends the session, and cancel
     * also drops the reference so showDialog builds a new one.
     */
    private BaseFragmentListener baseFragmentListener = new BaseFragmentListener() {
        @Override
        public void leftClick(int tag) {
            _dialog.dismiss();
        }

        @Override
        public void rightClick(int tag) {
            Timber.e("rightClick");
            _dialog.dismiss();
            exit("主动停止远控");
        }

        @Override
        public void dialogCalcel() {
            Timber.e("dialogCalcel");
            _dialog.dismiss();
            _dialog = null;
        }
    };

    /**
     * Menu callbacks: pointer and touch switch the input mode, tips and keyboard hide the shortcut
     * bar before opening their UI, and exit asks for confirmation.
     */
    private MenuTools.OnMenuToolListener menuToolListener = new MenuTools.OnMenuToolListener() {
        @Override
        public void onPointer() {
            setMouseType(false);
        }

        @Override
        public void onTouch() {
            setMouseType(true);
        }

        @Override
        public void onShowScreen() {
            ToastUtils.showShortToast("暂未开放");
        }

        @Override
        public void onHelp() {
            ToastUtils.showShortToast("暂未开放");
        }

        @Override
        public void onQuarity() {
            ToastUtils.showShortToast("暂未开放");
        }

        @Override
        public void onTips() {
            Timber.e("打开提示");
            menuTool.hideShortCut();
            openTips();
        }

        @Override
        public void onExit() {
            showDialog();
        }

        @Override
        public void onChangeScreen() {
            if (_isScreenPortrait) {
                _isScreenPortrait = false;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//强制为横屏
            } else {
                _isScreenPortrait = true;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//强制为竖屏
            }
            menuTool.init(_isScreenPortrait);
            menuTool.showShortCut(); //显示快捷工具
            keyboardTools.init(_isScreenPortrait);
            resetMouse();//重置指针模式的鼠标位置
        }

        @Override
        public void onOpenKeyboard() {
            if (remoteNativeParam.getRemoteType().equals("2")) {
                showSwitchMsg("监视模式下不允许操作");
            } else {
                menuTool.hideShortCut();
                openKeyboard();
            }
        }
    };


    /**
     * Connection callbacks; UI work inside them is wrapped in runOnUiThread or the handler so it
     * runs on the main thread whichever thread calls them.
     */
    private WsIOTools.WsIOToolsListener onRtcToolListener = new WsIOTools.WsIOToolsListener() {

        @Override
        public void onRtcIoSetLoadTxt(String txt) {
            setLoadingTxt(txt);
        }

        @Override
        public void onRtcIoSetRemoteData(byte[] datas) {
            if (_connectedState.equals("0")) {
                _connectedState = "1";
            }
            if (!glRender.getChangeScreenFinished() || glRender.getOnBackGround()) {
                return;
            }
            if (datas == null || datas.length == 0) {
                Timber.e(" 解码后yuv数据为空");
                return;
            }
            // The size sync happens before the one-time tips step and before setData so the
            // renderer knows the frame size first.
            setRemoteParam();
            if (!_isTipsOrShortcutMethodRued) {
                rtcConnected();
                _isTipsOrShortcutMethodRued = true;
                showTipsOrShortCuts();  //提示操作
            }
            glRender.setData(datas);
        }

        @Override
        public void onRtcIoSetVedioWH(int width, int height) {
            runOnUiThread(() -> {
                if (isTouchMode) {
                    _touchView.setVedioWH(width, height);
                } else {
                    pointerMouse.setVedioWH(width, height);
                }
            });
        }

        @Override
        public void onRtcIoSetMouseShape(Long mouseShapes) {
            setMouseShape(mouseShapes);
        }

        @Override
        public void onLastBuff(byte[] lastBuff) {

        }
    };


    /**
     * Without GLES 2.0 support only a dialog is shown. Otherwise the renderer gets the display
     * metrics, notch flag and status bar height, and RENDERMODE_WHEN_DIRTY makes the surface draw
     * only when a render is requested rather than continuously.
     */
    public void initOpenGL() {
        if (!GLES20Support.detectOpenGLES20(this)) {
            GLES20Support.getNoSupportGLES20Dialog(this);
        } else {
            _gLSurface = findViewById(R.id.glsurface_view);
            _gLSurface.setEGLContextClientVersion(2);
            _dm = getResources().getDisplayMetrics();
            glRender = new GLRender(_gLSurface, _dm, NotchPhoneUtils.hasNotch(this), ScreenUtil.getStatusBarHeight(this))
                    .setMouseListener(_renderMouseListener);
            _gLSurface.setRenderer(glRender);
            _gLSurface.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
            _gLSurface.setZOrderMediaOverlay(true);
        }
    }

    private void initFFmpeg() {
        // Native decoder setup; clearEveryThing calls the matching stop.
        JniFfmpeg.initFFmpeg();
        JniFfmpeg.start();
    }

    /**
     * The loading text is shown even when the parameter is missing. The listener is attached only
     * when the instance is first obtained, and the 30 second timeout is posted before connecting,
     * so it fires outTime only if no data callback has arrived by then.
     */
    private void startConnect() {
        setLoadingTxt("开始建立连接...");
        if (remoteNativeParam == null) return;
        if (rtcTools == null) {
            rtcTools = WsIOTools.getInstance();
            rtcTools.set_listener(onRtcToolListener);
        }
        handler.postDelayed(() -> {
            if (_connectedState.equals("0")) {//30秒后接口未调用成功则退出
                Timber.e("30秒后接口未调用成功则退出");
                outTime();
            }
        }, 30000);
        rtcTools.initWebSocketClient(remoteNativeParam);
    }

    /**
     * 设置加载过程中文案
     *
     * @param txt
     */
    public void setLoadingTxt(String txt) {
        // Callable from any thread; the text change itself runs on the UI thread.
        runOnUiThread(() -> {
            if (_tipsContent != null) {
                _tipsContent.setText(txt);
            }
        });
    }

    public void outTime() {
        exit("远程连接超时，已自动关闭");
    }

    /**
     * Tells the socket helper to stop buffering and save a picture, shows the reason, asks
     * P2pConnector to stop asynchronously for this id, address and port, then finishes; the
     * remaining teardown happens in onDestroy.
     */
    private void exit(String message) {
        if (rtcTools != null) {
            rtcTools.setNeedStopBuf(true);
            rtcTools.setNeedSavePic(true);
        }
        ToastUtils.showShortToast(message);
        Timber.e("natp2p remote params--->" + remoteNativeParam.toString());
        P2pConnector.getInstance().asyncStopConnect(remoteNativeParam.getIdCode(), remoteNativeParam.getSocketIp(), remoteNativeParam.getLocalPort());
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        clearEveryThing();
    }

    /**
     * 页面关闭
     */
    private void clearEveryThing() {
        SoftKeyBoardListener.getInstance(this).onDestroy();
        handler.postDelayed(() -> {
            JniFfmpeg.stop();
            if (rtcTools != null) {
                rtcTools.destroy();
            }
            RemoteMsgSenderHelper.getInstance().onDestroy();
            GLOperate.getInstance().onDestroy();
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
            clearBtnSelect();
            _dm = null;
            P2pConnector.getInstance().stopConnect(remoteNativeParam.getIdCode(),
                    remoteNativeParam.getSocketIp(), remoteNativeParam.getLocalPort());
            System.gc();
            Timber.e("onDestroy 页面关闭,");
        }, 100);
    }


    @Override
    protected void onPause() {
        super.onPause();
        Timber.e("onPause");
        Timber.e("onPause mBottomSheetBar.dismiss");
        if (rtcTools != null) {
            rtcTools.setNeedSavePic(true);
        }
        handler.postDelayed(pauseGlRunnable = () -> {
            if (_gLSurface != null) {
                _gLSurface.onPause();
            }
            if (glRender != null) {
                glRender.onPause();
            }
        }, 500);
    }

    @Override
    protected void onResume() {
        super.onResume();
        handler.removeCallbacks(pauseGlRunnable);
        hideBar();
        if (_gLSurface != null) {
            _gLSurface.onResume();
        }
        if (glRender != null) {
            glRender.onResume();
        }
    }

    @Override
    public void onReceiveEvent(EventMessage msg) {
        super.onReceiveEvent(msg);
        int code = msg.getCode();
        if (code == EventBusCode.code_offline) {
            outOffLine();
        }
        if (code == EventBusCode.code_overtime) {
            Timber.e("EventBus 触发超时--->");
            outTime();
        }
        if (code == EventBusCode.code_back) {
            back();
        }
        if (code == EventBusCode.code_service_noauth) {
            exit((String) msg.getData());
        }
    }

    /**
     * 清除按钮状态
     */
    private void clearBtnSelect() {
        RemoteStorege.setViewTag(userName, true);
    }

    /**
     * After 200 ms the keyboard toolbar is given the renderer's full width, the requested height,
     * horizontal centring and a top margin equal to topYPoi.
     */
    private void setToolLayoutParams(int topYPoi, int toolHeight) {
        handler.postDelayed(() -> {
            FrameLayout.LayoutParams toolsParams = (FrameLayout.LayoutParams) keyboardTools.getLayoutParams();
            toolsParams.width = glRender.getScreenWidth();
            toolsParams.height = toolHeight;
            toolsParams.gravity = Gravity.CENTER_HORIZONTAL;
            toolsParams.topMargin = topYPoi;
            keyboardTools.setLayoutParams(toolsParams);
        }, 200);
    }

    /**
     * Tells the renderer the keyboard is up with topYPoi as the new bottom edge, and in pointer
     * mode gives the pointer that same height as its screen height.
     */
    private void setHeightToOperate(int topYPoi) {
        if (glRender == null) return;
        Timber.e("setHeightToOperate topYPoi:" + topYPoi);
        glRender.onKeyBoardChange(true, topYPoi);
        if (!isTouchMode) {
            pointerMouse.setScreenHeight(topYPoi);
        }
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Timber.e("onWindowFocusChanged hasFocus:" + hasFocus);
        if (hasFocus) {
            hideBar();
        }
    }

    private void hideBar() {
        Timber.e("设置状态栏和任务栏透明的代码");
        NotchPhoneUtils.remoteHideBar(getWindow(), true);
    }


    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.common_empty, R.anim.scale_fade_out);
    }

    /**
     * Keyboard events count only after openKeyboard has enabled positioning and while the fn panel
     * is closed. Worked example: renderer height 2000, keyboard 800, 40dp = 120px at density 3, so
     * topYPoi = 2000 - 800 - 120 = 1080.
     */
    private SoftKeyBoardListener.OnSoftKeyBoardChangeListener keyboardListener = new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
        @Override
        public void keyBoardShow(int height) {
            if (!_canSetToolPosi || _isFnShowing) return;
            Timber.e("键盘显示 高度:" + height);
            keyboardTools.setKeyboardHeight(height);
            int topYPoi = glRender.getScreenHeight() - height - DensityUtil.dp2px(40f);
            setHeightToOperate(topYPoi);

            setToolLayoutParams(topYPoi, DensityUtil.dp2px(40f));
        }

        @Override
        public void keyBoardHide(int height) {
            if (!_canSetToolPosi || _isFnShowing) return;
            keyboardClosed();
            Timber.e("键盘隐藏 高度:" + height);
        }
    };

    /**
     * Synchronized and a no-op when the mode is unchanged. Otherwise it swaps the views, centres
     * the cursor, notifies the renderer and shows a toast after 50 ms, and persists the new mode
     * under this user's key.
     */
    private void setMouseType(boolean isTouchMode1) {
        synchronized (this) {
            if (isTouchMode == isTouchMode1) return;
            isTouchMode = isTouchMode1;
            Timber.e("onChangeMouse isTouchMode:" + isTouchMode);
            setTouchMode();
            setMousePosiToView();  //设置鼠标坐标中心位置并刷新
            handler.postDelayed(() -> {
                Timber.e("onChangeMouse handler");
                if (glRender != null) {
                    glRender.mouseModeChange();
                }
                showSwitchMsg(isTouchMode ? "已切换为触屏模式" : "已切换为指针模式");
            }, 50);
            PreferenceUtil.getInstance().put(userName + "_touchMode", isTouchMode);//写入共享区存起来
        }
    }

    /**
     * Centres the active view at half the display size, then gives it the full display width and
     * height.
     */
    private void setMousePosiToView() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        if (isTouchMode) {
            _touchView.refreshMoucePosi(dm.widthPixels / 2.0f, dm.heightPixels / 2.0f);
            _touchView.setScreenWidth(dm.widthPixels);
            _touchView.setScreenHeight(dm.heightPixels);
        } else {
            pointerMouse.refreshMoucePosi(dm.widthPixels / 2.0f, dm.heightPixels / 2.0f);
            pointerMouse.setScreenWidth(dm.widthPixels);
            pointerMouse.setScreenHeight(dm.heightPixels);
        }
    }

    /**
     * Posts the toast through the handler so it can be called from any thread.
     */
    private void showSwitchMsg(String msg) {
        handler.post(() -> {
            ToastUtils.showShortToast(msg);
        });
    }

    /**
     * Pointer-mode gestures: lift, pinch scale and scroll go to the renderer, and shape changes go
     * to setMouseShape.
     */
    private MouseView.MouseListener _pointerMouseListener = new MouseView.MouseListener() {
        @Override
        public void onTouchUp() {
            if (glRender != null) {
                glRender.onTouchUp();
            }
        }

        @Override
        public void OnMouseShapeChange(Long mouseShape) {
            setMouseShape(mouseShape);
        }

        @Override
        public void OnScreenScale(float scaleNum) {
            if (glRender != null) {
                glRender.changeOffsetValue(scaleNum);
            }
        }

        @Override
        public void OnScreenScrollX(float x) {
            if (glRender != null) {
                glRender.setCanvasPointX(x);
            }
        }

        @Override
        public void OnScreenScrollY(float y) {
            if (glRender != null) {
                glRender.setCanvasPointY(y);
            }
        }
    };


    /**
     * 设置远程桌面宽高
     */
    private void setRemoteParam() {
        if (!_isWHSated || _vedaWidth != rtcTools.getVedio_width() || _vedaHeight != rtcTools.getVedio_height()) {
            _isWHSated = true;
            _vedaWidth = rtcTools.getVedio_width();
            _vedaHeight = rtcTools.getVedio_height();
            glRender.update(rtcTools.getVedio_width(), rtcTools.getVedio_height());
            setLoadingTxt("远程桌面已显示，去玩耍吧~");
            handler.postDelayed(() -> {
                _tipsLoad.setVisibility(View.GONE);
            }, 500);
        }
    }

    /**
     * Reads the per-user tips flag, defaulting to true; when it is off, the shortcut bar is shown
     * instead.
     */
    private void showTipsOrShortCuts() {
        runOnUiThread(() -> {
            _isShowed = PreferenceUtil.getInstance().getBoolean(userName + "_tips_show_perTime", true);
            Timber.e("showTipsOrShortCuts userName:" + userName + ", _isShowed:" + _isShowed);
            if (_isShowed) {//如果每次都显示，则打开提示
                openTips();
            } else {
                menuTool.showShortCut();
            }
        });
    }

    /**
     * Request code 1 is what onActivityResult matches to bring the shortcut bar back.
     */
    private void openTips() {
        Bundle params = new Bundle();
        params.putBoolean("orientation", _isScreenPortrait);
        params.putString("userName", userName);
        Intent intent = new Intent(RemoteDeskActivity.this, RemoteTipsActivity.class);
        intent.putExtras(params);
        startActivityForResult(intent, 1);
    }

    /**
     * Touch-mode gestures forwarded to the renderer; unlike the pointer listener there is no shape
     * callback.
     */
    private TouchView.MouseListener _touchMouseListener = new TouchView.MouseListener() {
        @Override
        public void onTouchUp() {
            if (glRender != null) {
                glRender.onTouchUp();
            }
        }

        @Override
        public void OnScreenScale(float scaleNum) {
            if (glRender != null) {
                glRender.changeOffsetValue(scaleNum);
            }
        }

        @Override
        public void OnScreenScrollX(float x) {
            if (glRender != null) {
                glRender.setCanvasPointX(x);
            }
        }

        @Override
        public void OnScreenScrollY(float y) {
            if (glRender != null) {
                glRender.setCanvasPointY(y);
            }
        }
    };

    // 渲染器通过此回调读写当前鼠标模式下的鼠标视图状态
    private GLRender.mouseEventListener _renderMouseListener = new GLRender.mouseEventListener() {
        // Every method here branches on isTouchMode, so switching modes points the renderer at the
        // other view without re-registering the listener.
        @Override
        public boolean isMouseMoved() {
            if (isTouchMode) {
                return _touchView.isMouseMoved();
            }
            return pointerMouse.isMouseMoved();
        }

        @Override
        public void setMouseMoved(boolean moved) {
            if (isTouchMode) {
                _touchView.setMouseMoved(moved);
            } else {
                pointerMouse.setMouseMoved(moved);
            }
        }

        @Override
        public void setScreenWidth(int width) {
            if (isTouchMode) {
                _touchView.setScreenWidth(width);
            } else {
                pointerMouse.setScreenWidth(width);
            }
        }

        @Override
        public void setScreenHeight(int height) {
            if (isTouchMode) {
                _touchView.setScreenHeight(height);
            } else {
                pointerMouse.setScreenHeight(height);
            }
        }

        @Override
        public int getQuadrant() {
            return isTouchMode ? _touchView.getQuadrant() : pointerMouse.getQuadrant();
        }

        @Override
        public float get_mouseX() {
            return isTouchMode ? _touchView.get_mouseX() : pointerMouse.get_mouseX();
        }

        @Override
        public float get_mouseY() {
            return isTouchMode ? _touchView.get_mouseY() : pointerMouse.get_mouseY();
        }

        @Override
        public void refreshMoucePosi(float x, float y) {
            if (isTouchMode) {
                _touchView.refreshMoucePosi(x, y);
            } else {
                pointerMouse.refreshMoucePosi(x, y);
            }
        }

        @Override
        public void setBoardValue(float left, float top, float right, float bottom) {
            if (isTouchMode) {
                _touchView.setBoardValue(left, top, right, bottom);
            } else {
                pointerMouse.setBoardValue(left, top, right, bottom);
            }
        }

        @Override
        public void setAllBoarderOut(Boolean leftOut, Boolean topOut, Boolean rightOut, Boolean bottomOut) {
            if (isTouchMode) {
                _touchView.setAllBoarderOut(leftOut, topOut, rightOut, bottomOut);
            } else {
                pointerMouse.setAllBoarderOut(leftOut, topOut, rightOut, bottomOut);
            }
        }

        @Override
        public void smoothScrollMouseToPoint(int x, int y) {

        }
    };

    /**
     * Ignored in touch mode. Lift (-3) clears both flags and restores the default cursor, and
     * while dragging every other code is ignored. Drag (-2) sets dragging but swaps the bitmap
     * only if no resize cursor is showing, codes 13 and 11 set _isChanging, 3 leaves the flags
     * alone, and any other code clears _isChanging. So 13 then -2 keeps the horizontal cursor
     * until -3 arrives.
     */
    public void setMouseShape(Long shape) {
        runOnUiThread(() -> {
            if (isTouchMode) return;
            if (shape == -3) {//手指抬起
                _isDragging = false;
                _isChanging = false;
                pointerMouse.setTargetBt(getBitmap(R.mipmap.ic_mouce));
                Timber.e("shape == -3 手指抬起 重置鼠标形状");
                return;
            } else if (_isDragging && shape != -3) {
                return;
            }
            if (shape == -2) {//拖动
                if (!_isChanging) {
                    _isDragging = true;
                    pointerMouse.setTargetBt(getBitmap(R.mipmap.ic_mouce_drag));
                } else {
                    _isDragging = true;
                }
            } else if (shape == 13) {//水平
                _isChanging = true;
                pointerMouse.setTargetBt(getBitmap(R.mipmap.ic_mouse_horizoltal));
            } else if (shape == 11) {//垂直
                _isChanging = true;
                pointerMouse.setTargetBt(getBitmap(R.mipmap.ic_mouse_verticle));
            } else if (shape == 3) {//手形
                pointerMouse.setTargetBt(getBitmap(R.mipmap.ic_mouse_handle));
            } else {//默认鼠标
                pointerMouse.setTargetBt(getBitmap(R.mipmap.ic_mouce));
                _isChanging = false;
            }
        });
    }

    /**
     * Decodes a fresh bitmap from resources on every call.
     */
    private Bitmap getBitmap(int resId) {
        Resources res = getResources();
        return BitmapFactory.decodeResource(res, resId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == 2) {
            Timber.e("操作提示关闭处理");
            menuTool.showShortCut();
        }
    }

    /**
     * Gives the keyboard listener the renderer height as its reference and enables positioning
     * before the input method opens, so the first show event is not ignored.
     */
    private void openKeyboard() {
        SoftKeyBoardListener.getInstance(this).setRootViewVisibleHeight(glRender.getScreenHeight());
        _canSetToolPosi = true;
        keyboardTools.setVisibility(View.VISIBLE);
        keyboardTools.showInputMethod();
    }

    /**
     * Reverses openKeyboard: disables positioning, shows the shortcuts, resets and hides the
     * toolbar, restores the renderer area and in pointer mode gives the pointer the full renderer
     * height again.
     */
    private void keyboardClosed() {
        _canSetToolPosi = false;
        menuTool.showShortCut();
        keyboardTools.resetKeyBoardTool();
        keyboardTools.setVisibility(View.GONE);
        glRender.onKeyBoardChange(false, 0);  //设置操作画面
        if (!isTouchMode) {
            pointerMouse.setScreenHeight(glRender.getScreenHeight());
        }
    }

    /**
     * A reset layout uses a 75dp toolbar and the normal one 40dp, each placed just above the
     * keyboard.
     */
    private KeyboardTools.OnKeyBoardToolListener keyboardToolListener = new KeyboardTools.OnKeyBoardToolListener() {
        @Override
        public void onResetLayout(boolean isReset) {
            if (isReset) {
                int topYPoi = glRender.getScreenHeight() - keyboardTools.getKeyboardHeight() - DensityUtil.dp2px(75f);
                setToolLayoutParams(topYPoi, DensityUtil.dp2px(75f));
            } else {
                int topYPoi = glRender.getScreenHeight() - keyboardTools.getKeyboardHeight() - DensityUtil.dp2px(40f);
                setToolLayoutParams(topYPoi, DensityUtil.dp2px(40f));
            }
        }

        @Override
        public void onFnOpen(boolean isOpen) {
            // With the fn panel open, the toolbar grows by the keyboard height, so at 800px
            // keyboard and 120px bar it becomes 920px tall starting at the same top.
            _isFnShowing = isOpen;
            if (_isFnShowing) {
                int topYPoi = glRender.getScreenHeight() - keyboardTools.getKeyboardHeight() - DensityUtil.dp2px(40f);
                setToolLayoutParams(topYPoi, DensityUtil.dp2px(40f) + keyboardTools.getKeyboardHeight());
            }
        }

        @Override
        public void onKeyBoardClosed() {
            if (glRender == null) return;
            keyboardClosed();
        }
    };


    /**
     * 连接成功
     */
    public void rtcConnected() {
        if (!remoteNativeParam.getRemoteType().equals("3")) {
            remoteNativeParam.getRemoteType().equals("4");
        }
        remoteNativeParam.getRemoteType().equals("2");
    }


    /**
     * 下线
     */
    public void outOffLine() {
        exit("其他设备远程中，您被迫下线啦！");
    }

    /**
     * 关闭页面
     */
    public void back() {
        // Runs showDialog on the UI thread whichever thread delivers the event.
        runOnUiThread(this::showDialog);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_DEL && event.getAction() != KeyEvent.ACTION_UP) {//点击删除退格键
            RemoteMsgSenderHelper.getInstance().clickDel();
            return true;
        } else if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            RemoteMsgSenderHelper.getInstance().clickEnter();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_HOME) {
            showDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Skips if a dialog is already showing; the dialog is not cancelable, so only its buttons
     * close it.
     */
    private void showDialog() {
        if (_dialog != null && _dialog.isShowing()) return;
        _dialog = new NoticeDealDialog().setDatas("该操作将中断当前远程连接!", "取消", "确定");
        _dialog.setCancelable(false);
        _dialog.show(getSupportFragmentManager(), baseFragmentListener);
    }
}
