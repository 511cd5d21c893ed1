/*
 * Keeps the position and zoom of one textured quad drawn with OpenGL, plus a mouse pointer laid
 * over it, as the user pinches, drags and opens or closes the soft keyboard. The quad's four
 * corners live in eight fields in normalized device coordinates. Every gesture edits those fields,
 * clamps them to the borders, and sends a fresh eight-float array to GLProgram.createBuffers. In
 * parallel it keeps the quad's on-screen rectangle in pixels (the "line" values), pushes that
 * rectangle, edge flags and the mouse position to a GLRender.mouseEventListener, and reads the
 * mouse back from it. Expected setup order is setListener, setProgram, setScreenWH, setVideoWH,
 * resetParam, then buildProgramD. Spring-back animations repost one Runnable on a main-looper
 * Handler every 10 ms.
 */
package com.gartedor.remote.opengl;

import android.os.Handler;
import android.os.Looper;

import timber.log.Timber;

public class GLOperate {
    /**
     * Static and mutable. In landscape with the keyboard open, changeMinScale sets it to
     * _viewAreaH / _screenH (for example 540 / 1080 = 0.5), and resetOperateParam sets it back to
     * 1.
     */
    private static float SCALE_MIN = 1.0f;// 最小缩放比例
    /**
     * Sets how far a pinch may go below SCALE_MIN. The hard floor in calculateNewScale is
     * (SCALE_MIN - SCALE_BORDER_MIN_BACK) * _minRealH, which is 0.5 * _minRealH when SCALE_MIN is
     * 1.
     */
    private static float SCALE_BORDER_MIN_BACK = SCALE_MIN / 2;// 回弹时 只能回弹到SCALE_MIN的1/2
    /**
     * Created lazily by getInstance and set back to null by onDestroy, so the next getInstance
     * call after onDestroy builds a fresh object.
     */
    private static GLOperate _operate = null;
    private GLProgram _program;// 着色器
    /**
     * All spring-back steps are posted here. removeRunnable clears every callback on this handler,
     * including the delayed mouse update posted by keyBoardOpenMouseY.
     */
    private Handler _handler = new Handler(Looper.getMainLooper());
    /**
     * Holds the corners at scale 1. getVertexD captures it once, and createVertex(scale)
     * multiplies it. While it is null, doScale does nothing.
     */
    private float[] _originalVertex;// 顶点原始值
    /**
     * After every pinch step, calculateNewScale keeps this equal to _scaleOffset / _minRealH,
     * rounded to three decimals.
     */
    private float _curScale = SCALE_MIN;// 当前缩放倍数 初始为SCALE_MIN
    private boolean _isNotch = false;// 当前面板是否是刘海屏
    private float _statusH = 0f;// 顶部状态栏高度

    private boolean _isPortrait = true;// 当前屏幕是否是竖屏
    private float _screenW = 0;// 屏幕宽度
    private float _screenH = 0;// 屏幕高度
    private float _videoW = 0;// 视频的宽度
    private float _videoH = 0;// 视频的高度
    /**
     * The video's pixel size when fitted at scale 1. Portrait fits the width and landscape fits
     * the height. Example: portrait screen 1080x2340 with 1920x1080 video gives 1080 x 607.5.
     */
    private float _minRealW = 0;// 最小缩放时 真实屏幕的宽度
    private float _minRealH = 0;// 最小缩放时 真实屏幕的高度
    /**
     * Besides the mode, getBuildMode also sets _widthScale and _heightScale as a side effect.
     */
    private int _buildMode = -1;// -1 是未初始化值； 0 是全屏， 1 是竖屏， 2 是横屏
    /**
     * The half-width of the quad in NDC at scale 1. Example: landscape screen 2340x1080 with
     * 1920x1080 video gives 0.4615 / 0.5625 = 0.8205, and 0.8205 * 2340 = 1920 pixels, which is
     * _minRealW.
     */
    private float _widthScale = 1.0f;// 横屏时 顶点坐标系X方向的比例值
    /**
     * Left and right clip edges. It stays at 1, so the borders are x = -1 and x = 1.
     */
    private float _xBoardValue = 1.0f;// 左右边界值
    /**
     * The half-height of the quad in NDC at scale 1 in portrait. Example: 1080x2340 screen with
     * 1920x1080 video gives 0.5625 / 2.1667 = 0.2596, and 0.2596 * 2340 = 607.5 pixels, which is
     * _minRealH.
     */
    private float _heightScale = 1.0f;// 竖屏时 顶点坐标系Y方向的比例值
    /**
     * Top clip edge in NDC. It stays at 1, and every NDC conversion of a Y value is measured from
     * it.
     */
    private float _yBoardTOpValue = 1.0f;// 顶部边界值
    /**
     * Bottom clip edge used for Y movement. It is -1 normally; with the keyboard open it is the
     * NDC position of the bottom of the visible area.
     */
    private float _yBoardBotValue = -1.0f;//  底部边界值 打开键盘时按可视区域重新计算

    /**
     * Half the height the keyboard takes away. Example: screenH 2340 and visible height 1400 give
     * 470 pixels.
     */
    private float _pointMoveDis = 0.0f;// 键盘打开时 桌面上移的距离(屏幕坐标)
    /**
     * The same shift in NDC. 470 * 2 / 2340 rounds to 0.402. It is added only when vertices are
     * emitted and when comparing against borders; the stored corners stay unshifted.
     */
    private float _pointMoveScale = 0.0f;// 键盘打开时 桌面上移的距离(顶点坐标系)
    // 因为_pointMoveScale 要加到 _yLeftTop上 所以是顶点坐标系的 比例
    private float _viewAreaH = 0.0f;

    /**
     * The zoomed quad's length in pixels along the fitted axis; pinches add directly to it. The
     * normal range is SCALE_MIN * _minRealH to 6 * _minRealH. Hard clamps sit at the SCALE_MIN
     * floor and at 7.6 * _minRealH.
     */
    private float _scaleOffset = 0.0f;// 当前缩放后的桌面逻辑长度

    /**
     * True while a spring-back animation runs. Drag and pinch input is ignored while it is set.
     */
    private boolean _isBacking = false;// 在回弹
    /**
     * The step counter of the running animation. It is reset to 0 by resetBackParam and
     * removeRunnable.
     */
    private int _backNum = 0;// 当前在第几次回弹
    /**
     * Value 1 also turns off border clamping in checkBorderX and checkBorderY, and makes
     * createVertexX and createVertexY ignore the anchor offset, so the quad stays centred while it
     * is undersized.
     */
    private int _scaleNeedBack = 0;// 1 是回弹到 SCALE_MIN 2 是回弹到 SCALE_MAX 3 是贴边
    /**
     * Set by pinches and cleared by drags. onTouchUp only runs the edge-snap check when the last
     * gesture was a pinch.
     */
    private boolean _lastIsScale = false;

    /**
     * The amount added to or taken from _scaleOffset at each animation step.
     */
    private float _perBackDis = 0;// 每次回弹时的间距

    // UI线坐标
    private float _startYLine = 0;// 在黑色边框里的开始的Y值
    /**
     * The line values are pixel coordinates of the quad in full-screen space. With the keyboard
     * open they are not shifted when stored; _pointMoveDis is subtracted only when they are sent
     * to the listener or compared with _viewAreaH.
     */
    private float _endYLine = 0;// 在黑色边框里的结束的Y值

    private float _startXLine = 0;// 在黑色边框里的开始的X值
    private float _endXLine = 0;// 在黑色边框里的结束的X值

    /**
     * These are read from the listener by initRatioNoarmal or initRatioKeyboard, and serve as the
     * anchor the zoom keeps fixed. -1 and -2 are only starting values.
     */
    private float _mouseX = -1;// 缩放时的X坐标
    private float _mouseY = -2;// 缩放时的Y坐标

    /**
     * Computed from the mouse position before each scale change and reused afterwards. Example:
     * mouseX 540, _startXLine 0 and quad width 1080 give 0.5, so the same point of the picture
     * stays under the mouse.
     */
    private float _pointToLeftRatioX = 1.0f;// 鼠标点相对于黑色区域左侧的距离与黑色区域有效X宽度的比例 范围从0~1 缩放时保持此比例关系
    private float _pointToTopRatioY = 1.0f;// 鼠标点相对于黑色上侧的距离与黑色区域有效Y高度的比例 范围从0~1 缩放时保持此比例关系

    // 弹出键盘 窗口可视区域发生改变
    private boolean _keyboardOpened = false;// 键盘是否弹出


    /**
     * The quad corners in NDC. Left and right pairs share their x value, and right minus left
     * always equals xVertexLength after each update.
     */
    private float _xLeftBot = -1f;
    private float _xLeftTop = -1f;
    private float _xRightBot = 1f;
    private float _xRightTop = 1f;

    /**
     * Top and bottom pairs share their y value, and top minus bottom equals yVertexLength. With
     * the keyboard open these stay unshifted; createVertex adds _pointMoveScale.
     */
    private float _yLeftBot = -1f;
    private float _yLeftTop = 1f;
    private float _yRightBot = -1f;
    private float _yRightTop = 1f;
    private GLRender.mouseEventListener _listener;// 修改鼠标事件监听

    /**
     * Returns the shared instance, creating it on the first call.
     */
    public static GLOperate getInstance(){
        if (_operate == null) {
            _operate = new GLOperate();
        }
        return _operate;
    }

    /**
     * 设置鼠标移动监听
     *
     * @param listener
     */
    GLOperate setListener(GLRender.mouseEventListener listener) {
        // Returns this so the setters can be chained.
        this._listener = listener;
        return this;
    }

    /**
     * 设置着色器程序
     *
     * @param program
     */
    void setProgram(GLProgram program) {
        // A null program is ignored, so the previously set program stays in use.
        if (program == null) {
            return;
        }
        this._program = program;
    }

    /**
     * 设置是否刘海屏及状态栏高度
     *
     * @param isNotch
     * @param statusH
     * @return
     */
    GLOperate setNotch(boolean isNotch, float statusH) {
        // A non-positive height leaves both values unchanged. resetOperateParam clears both
        // fields, so calling this after resetParam is what keeps them.
        if (statusH <= 0) {
            return this;
        }
        this._isNotch = isNotch;
        this._statusH = statusH;
        return this;
    }

    /**
     * 设置屏幕的宽高 同时设置当前屏幕方向
     *
     * @param width
     * @param height
     * @return
     */
    GLOperate setScreenWH(int width, int height, boolean isPortrait) {
        // Invalid sizes are ignored. Valid sizes reset _curScale to 1 but not _scaleOffset or the
        // corners; resetParam and buildProgramD recompute those.
        if (width > 0 && height > 0) {
            this._isPortrait = isPortrait;
            this._screenW = width;
            this._screenH = height;
            this._curScale = 1.0f;
        }
        return this;
    }

    /**
     *
     * 设置视频 的 宽高
     *
     * @param vW
     * @param vH
     * @return
     */
    GLOperate setVideoWH(int vW, int vH) {
        // Non-positive sizes leave the previous video size in place.
        if (vW > 0 && vH > 0) {
            this._videoW = vW;
            this._videoH = vH;
        }
        return this;
    }

    /**
     * 重置初始化参数，并重新校准内部参数
     *
     * @return
     */
    GLOperate resetParam() {
        // The order matters. resetOperateParam sets _buildMode to -1 and both axis scales to 1;
        // getBuildMode then recomputes them; calculateBorderD needs the screen and video sizes to
        // derive the scale-1 rectangle. buildProgramD must follow to recapture _originalVertex.
        resetOperateParam();
        this._buildMode = getBuildMode();

        calculateBorderD();
        return this;
    }

    /**
     * 重设边界值
     */
    private void resetOperateParam() {
        // Cleared so that the next buildProgramD captures scale-1 corners from the new mode.
        this._originalVertex = null;
        this._isNotch = false;

        this._isBacking = false;
        this._lastIsScale = false;
        this._keyboardOpened = false;

         // Static fields, so this also undoes any keyboard-driven minimum set by changeMinScale.
         SCALE_MIN = 1.0f;
         SCALE_BORDER_MIN_BACK = SCALE_MIN / 2;

        this._statusH = 0f;

        _minRealW = 0;
        _minRealH = 0;

        this._buildMode = -1;
        this._widthScale = 1.0f;
        this._xBoardValue = 1.0f;

        this._heightScale = 1.0f;
        this._yBoardTOpValue = 1.0f;
        this._yBoardBotValue = -1.0f;

        this._pointMoveDis = 0.0f;


        this._pointMoveScale = 0;
        this._viewAreaH = 0.0f;

        this._scaleOffset = 0.0f;

        this._backNum = 0;
        this._scaleNeedBack = 0;


        // 回弹时计算的每次回弹距离
        this._perBackDis = 0;


        _startYLine = 0;
        _endYLine = 0;
        _startXLine = 0;
        _endXLine = 0;


        // 鼠标点相对 黑色区域的左侧距离和上侧距离
        this._mouseX = -1;
        this._mouseY = -2;
        // 当前缩放点位鼠标的左侧边距与有效宽度的比例 范围从0~1 缩放时保持此比例关系
        this._pointToLeftRatioX = 1.0f;
        // 当前缩放点位鼠标的上侧边距与有效高度的比例 范围从0~1 缩放时保持此比例关系
        this._pointToTopRatioY = 1.0f;

        // Corners go back to the full clip square until buildProgramD sets them from the build
        // mode.
        this._xLeftBot = -1f;
        this._xLeftTop = -1f;
        this._xRightBot = 1f;
        this._xRightTop = 1f;

        this._yLeftBot = -1f;
        this._yLeftTop = 1f;
        this._yRightBot = -1f;
        this._yRightTop = 1f;


    }

    /**
     * 0 为全屏 相同比例
     * 1 为竖屏     根据屏幕宽度和视频宽度 等比例传顶点数据
     * 2 为横屏
     * -1 为屏幕或视频宽高未设置
     *
     * @return
     */
    private int getBuildMode() {
        // Returns -1 and logs when either size is missing. When it succeeds it also writes
        // _widthScale and _heightScale.
        if (_screenW <= 0 || _screenH <= 0) {
            Timber.e("请先设置屏幕宽高");
            return -1;
        }
        if (_videoW <= 0 || _videoH <= 0) {
            Timber.e("请先设置视频宽高");
            return -1;
        }
        // Both ratios are height over width. Example: 2340 / 1080 = 2.1667 for a portrait phone
        // and 1080 / 1920 = 0.5625 for the video.
        float mScreenF = _screenH * 1f / _screenW;
        float mVideoF = _videoH * 1f / _videoW;
        Timber.e(" <-------------------------------->");
        Timber.e("屏幕宽 ----> " + _screenW);
        Timber.e("屏幕高 ----> " + _screenH);
        Timber.e(" <-------------------------------->");
        Timber.e("视频宽 ----> " + _videoW);
        Timber.e("视频高 ----> " + _videoH);
        Timber.e(" <-------------------------------->");
        Timber.e("屏幕宽高比 ----> " + mScreenF);
        Timber.e("视频宽高比 ----> " + mVideoF);
        Timber.e(" <-------------------------------->");
        // Exact float equality, so only identical ratios count as full screen. For example,
        // 1920x1080 video on a 1920x1080 screen gives mode 0 with both scales 1.
        if (mScreenF == mVideoF) {// 比例相同 为全屏
            _widthScale = 1.0f;
            _heightScale = 1.0f;
            Timber.e("mScreenF === mVideoF");
            return 0;
        } else if (_screenW > _screenH){
            // 横屏情况下 顶点
            _widthScale = mScreenF / mVideoF;
            // The mode is chosen by screen orientation alone. If the video is relatively wider
            // than the screen, _widthScale comes out above 1.
            _heightScale = 1.0f;
            Timber.e("mScreenF < mVideoF 横屏情况下顶点");
            return 2; // 横屏
        } else{
            // Any screen that is not wider than tall lands here, square screens included, and the
            // quad is shortened vertically by the ratio of ratios.
            _widthScale = 1.0f;
            _heightScale = mVideoF / mScreenF;
            Timber.e("mScreenF > mVideoF 竖屏情况下顶点");
            return 1;// 竖屏
        }
    }

    // 计算 最小缩放时的值
    private void calculateBorderD() {
        // Uses the _isPortrait flag from setScreenWH, not the build mode. In both branches
        // _scaleOffset starts at _minRealH because _curScale is 1.
        if (_isPortrait) {// 竖屏 以宽度为基准，按比例获得高度值
            _minRealW = _screenW;
            _minRealH = (_minRealW * _videoH) / _videoW;

            _scaleOffset = _minRealH;
            setMinBoard();// 设置边界值
        } else {//横屏
            _minRealH = _screenH;
            _minRealW = (_minRealH * _videoW) / _videoH;

            _scaleOffset = _minRealH;
            setMinBoard();
        }
    }

    /**
     * 此状态下桌面只能显示一屏
     */
    private void setMinBoard() {
        if (_isPortrait) {
            // Centres the fitted quad vertically. Example: screenH 2340 and _minRealH 607.5 give
            // lines from 866.25 to 1473.75 across the full width.
            changeLineValue(0, _minRealW, (_screenH - _minRealH) / 2, (_screenH + _minRealH) / 2);
            calcBoardOutBol();
        } else {
            // Centres horizontally. Example: screenW 2340 and _minRealW 1920 give lines from 210
            // to 2130 across the full height.
            changeLineValue((_screenW - _minRealW) / 2, (_screenW + _minRealW) / 2, 0, _minRealH);
            calcBoardOutBol();
        }
    }

    /**
     * 改变UI 线范围
     *
     * @param sX
     * @param eX
     * @param sY
     * @param eY
     */
    private void changeLineValue(float sX, float eX, float sY, float eY) {
        // Stores the rectangle and pushes it to the listener at once, so the listener always sees
        // the latest line values.
        _startXLine = sX;
        _endXLine = eX;
        _startYLine = sY;
        _endYLine = eY;

        setBoardLine();
    }

    /**
     * 判断当前桌面 各边框出界情况
     */
    private void calcBoardOutBol() {
        // Each flag is true when that edge lies inside the visible area. With the keyboard open,
        // the Y edges are shifted by _pointMoveDis and compared with the visible height instead of
        // the screen height.
        if (!_keyboardOpened) {
            changeBoard(
                    _startXLine >= 0,
                    _endXLine <= _screenW,
                    _startYLine >= 0,
                    _endYLine <= _screenH);
        } else {
            changeBoard(
                    _startXLine >= 0,
                    _endXLine <= _screenW,
                    _startYLine - _pointMoveDis >= 0,
                    _endYLine - _pointMoveDis <= _viewAreaH);
        }
    }

    private void setBoardLine() {
        // Without a listener the rectangle is only stored locally.
        if (listenerIsNull()) {
            Timber.e("listenerIsNull");
            return;
        }

        if (!_keyboardOpened) {
            _listener.setBoardValue(_startXLine, _endXLine, _startYLine, _endYLine);
            Timber.e("setBoardToMouse startXLine:" + _startXLine + ",endXLine:" + _endXLine + ",startYLine:" + _startYLine + ",endYLine:" + _endYLine);
        } else {
            Timber.e("setBoardToMouse boardOpen");
            // The shift moves Y into the coordinates of the visible area above the keyboard,
            // matching how createVertex lifts the picture.
            _listener.setBoardValue(_startXLine, _endXLine, _startYLine - _pointMoveDis, _endYLine - _pointMoveDis);
            Timber.e("setBoardToMouse startXLine:" + _startXLine + ",endXLine:" + _endXLine + ",startYLine:" + (_startYLine - _pointMoveDis) + ",endYLine:" + (_endYLine - _pointMoveDis));

        }
    }

    /**
     * Passes the four edge flags straight to the listener; nothing is sent without a listener.
     */
    private void changeBoard(Boolean bLeft, Boolean bRight, Boolean bTop, Boolean bBot) {
        if (listenerIsNull()) {
            return;
        }
        Timber.e("leftOut:" + bLeft + ", rightout:" + bRight + ", topOut:" + bTop + ", botOut:" + bBot);
        _listener.setAllBoarderOut(bLeft, bRight, bTop, bBot);
    }

    private boolean listenerIsNull() {
        return _listener == null;
    }

    /**
     * 监听鼠标模式变化
     */
    void onMouseModeChange() {
        // Marks the mouse as moved so the GLScale below re-reads the mouse and ratios. GLScale(0)
        // then redoes the layout around the new anchor without changing _scaleOffset.
        if (!listenerIsNull()) {
            _listener.setMouseMoved(true);
        }
        GLScale(0f);
    }


    /**
     * 手指从屏幕上抬起
     */
    void onTouchUp() {
        // Called when the finger lifts. It starts at most one animation: back to the minimum, back
        // to the maximum, or snapping to the edge.
        Timber.e("onTouchUp");
        // A touch-up during an animation is ignored, so animations never overlap.
        if (_isBacking) {
            Timber.e("back 正在回弹中");
            return;
        }

        // _scaleNeedBack	  1 是回弹到 SCALE_MIN 2 是回弹到SCALE_MAX
        if (_scaleNeedBack == 1) {
            Timber.e("back 回弹到 SCALE_MIN 倍数");
            resetBackParam();

            // scaleDis is positive because _scaleOffset is below the minimum. Six steps follow
            // (_backNum 0 to 5). Example: _minRealH 600 and offset 420 give 180 in steps of 30.
            float scaleDis = SCALE_MIN * _minRealH - _scaleOffset;// 最小缩放距离;
            _perBackDis = scaleDis / 6;// 回弹距离

            Timber.e("scaleBackToMin" + " scaleDis: " + scaleDis + ", _scaleOffset:" + _scaleOffset + ", _perBackDis:" + _perBackDis + ", SCALE_MIN:" + SCALE_MIN+ ", _minRealH:" + _minRealH);
            scaleBackToMin();
        } else if (_scaleNeedBack == 2) {// 最大缩放距离 需要6次返回值
            Timber.e("回弹到 SCALE_MAX倍数");
            resetBackParam();

            // The overshoot above 6 * _minRealH, removed in six negative steps. Example: offset
            // 4200 with _minRealH 600 gives 600 in steps of 100.
            float scales = _scaleOffset - 6 * _minRealH;
            _perBackDis = scales / 6;
            Timber.e("back scales:" + scales + ", _perBackDis:" + _perBackDis);
            scaleBackToMax();
        } else {

            // After a drag with no overshoot there is nothing to fix.
            if (!_lastIsScale) {
                return;
            }

            // Only the axis the quad is fitted to is checked for snapping: Y in portrait and X in
            // landscape.
            if (_isPortrait) {
                checkYFactor();
            } else {
                checkXFactor();
            }
        }
    }

    /**
     * 开始回弹 回弹次数归零
     */
    private void resetBackParam() {
        // Sets the busy flag before the first step so that touch handlers stop at once.
        _isBacking = true;
        _backNum = 0;
    }

    /**
     * back Runnable
     */
    private Runnable runnable = () -> {
        // Each run advances _backNum and calls the step for the current _scaleNeedBack, which
        // posts this runnable again. A GLScale step that brings _scaleOffset back into range
        // resets 1 or 2 to 0, so the next run clears the handler.
        Timber.e("back Runnable");
        if (_scaleNeedBack == 0) {
            Timber.e("Runnable removeRunnable");
            removeRunnable();
        }
        if (_scaleNeedBack == 1) {
            Timber.e("back scaleBackToMin");
            _backNum++;
            scaleBackToMin();
        }
        if (_scaleNeedBack == 2) {
            Timber.e("back scaleBackToMax");
            _backNum++;
            scaleBackToMax();
        }
        if (_scaleNeedBack == 3) {
            Timber.e("back scaleBackToFactor");
            _backNum++;
            scaleBackToFactor();
        }
    };

    /**
     * 回弹到最小缩放
     */
    private void scaleBackToMin() {
        // _backNum counts from 0, so the test above 5 stops after six GLScale steps.
        synchronized (GLOperate.this) {
            if (_backNum > 5) {
                Timber.e("scaleBackToMin removeRunnable");
                removeRunnable();
                return;
            }
            Timber.e("scaleBackToMin _backNum：" + _backNum);
            GLScale(_perBackDis);
            _handler.postDelayed(runnable, 10);
        }
    }

    /**
     * 回弹到最大缩放
     */
    private void scaleBackToMax() {
        synchronized (GLOperate.this) {
            if (_backNum > 5) {// 最大缩放距离 需要6次返回值
                Timber.e("scaleBackToMax removeRunnable");
                removeRunnable();
                return;
            }
            // The step is subtracted, shrinking _scaleOffset toward 6 * _minRealH.
            GLScale(-_perBackDis);
            _handler.postDelayed(runnable, 10);

        }
    }


    /**
     * 键盘打开或收起
     *
     * @param isOpen 键盘是否打开
     * @param height 可视区域高度
     */
    void onKeyBoardChange(boolean isOpen, float height) {
        // isOpen chooses between recalculating for the reduced height and restoring full-screen
        // layout.
        Timber.e("************************  onKeyBoardChange  **************************  isOpen:" + isOpen + ", height:" + height);
        if (isOpen) {
            doKeyBoardOpen(height);
        } else {
            doKeyBoardClosed();
        }
    }

    /**
     * 键盘打开 设置可视区域高度 刷新界面和鼠标位置
     *
     * @param height 可视区域高度
     */
    private void doKeyBoardOpen(float height) {
        // A repeated open report with the same visible height is skipped, so the shift is not
        // applied twice.
        if (_keyboardOpened && height == _viewAreaH) {
            return;
        }
        synchronized (GLOperate.this) {
            Timber.e("doKeyBoardOpen");

            // Everything below depends on this height: the bottom border, the shift distance and
            // the fit test.
            _viewAreaH = height; // 设置可视区域高度 (不含键盘区域)

            _keyboardOpened = true;

            // Must run before anything that compares against _yBoardBotValue, such as canMoveTop
            // or checkKeyBoardY.
            calcBotBoardValue();
            calcDeskMoveDis();// 计算键盘打开时桌面的偏移值
            // 初始化鼠标坐标与比例
            initRatioNoarmal();

            // 重置顶点值
            refreshBuff(createVertex());// 创建和传递顶点数据
            setBoardLine(); // 设置Board值
            calcBoardOutBol(); // 计算一下边框是否有出界的情况

            // Forces the next GLScale to re-read the mouse and ratios, because the screen layout
            // has just shifted.
            _listener.setMouseMoved(true);


            // If the quad fits above the keyboard, the mouse moves up by the same shift and stays
            // on the same point. Otherwise the mouse is recentred and, in landscape, the minimum
            // scale is lowered.
            if (deskShowH() <= _viewAreaH) {// 不出界
                _mouseY = _mouseY - _pointMoveDis; // 桌面偏移后 鼠标点的Y值也要偏移
                changeMouse(_mouseX, _mouseY);


            } else { // 桌面超出可视区域时，改变最小缩放比
                Timber.e("doKeyBoardOpen changeMinScale");
                keyBoardOpenMouseY();
                changeMinScale();// 计算新的最小缩放倍数
            }
        }
    }

    private void calcDeskMoveDis() {
        // Example: screenH 2340 and _viewAreaH 1400 give 470 pixels; in NDC, 470 * 1 * 2 / 2340
        // rounds to 0.402.
        _pointMoveDis = (_screenH - _viewAreaH) / 2;
        _pointMoveScale = MathRound(_pointMoveDis * _yBoardTOpValue * 2 / _screenH);// 换算到顶点坐标系
        Timber.e("_pointMoveDis:" + _pointMoveDis + ", _pointMoveScale:" + _pointMoveScale);
    }

    private void calcBotBoardValue() {
        // 百分比值
        _yBoardBotValue = _viewAreaH * _yBoardTOpValue * 2 / _screenH;

        // 以中间为起点  比例值*1  比例值*(-1)
        if (_viewAreaH > _screenH / 2) {
            _yBoardBotValue = -(_yBoardBotValue - _yBoardTOpValue);
        } else {
            _yBoardBotValue = _yBoardTOpValue - _yBoardBotValue;
        }
        Timber.e("_yBoardBotValue:" + _yBoardBotValue);
    }

    /**
     * 当键盘打开时 如果超出屏幕 将鼠标点移动到可视区域中间
     */
    private void keyBoardOpenMouseY() {
        // dis is the mouse Y in the shifted view. Example: mouseY 1200 and shift 470 give 730;
        // with centre 700 the picture is dragged by 30 pixels, and 60 ms later the mouse is placed
        // from the new top line and the kept ratio.
        float centerY = _viewAreaH / 2; // 中心点
        float dis = _mouseY - _pointMoveDis;// 键盘打开时鼠标的线坐标值
        if (dis == centerY) {
            _mouseY = dis;
            changeMouse(_mouseX, dis);
        } else {
            GLMoveY(dis - centerY);
            _handler.postDelayed(() -> {
                _mouseY = _startYLine + deskShowH() * _pointToTopRatioY - _pointMoveDis;
                changeMouse(_mouseX, _mouseY);
            }, 60);
        }
    }

    /**
     * 键盘收起
     */
    private void doKeyBoardClosed() {
        Timber.e("doKeyBoardClosed");
        // The ratios are read with the keyboard formula because the mouse is still in shifted
        // coordinates. _pointMoveDis is not cleared, so that formula still adds the last shift.
        // doScale then lays out again at the current scale without the shift.
        _keyboardOpened = false;
        _yBoardBotValue = -1;
        initRatioKeyboard();
        changeMinScale();
        doScale();
        refreshBuff(createVertex());
        _listener.setMouseMoved(true);
        restoreMouse();
    }

    private void restoreMouse() {
        // Y comes from the kept ratio along the new top line. X is recomputed only in landscape;
        // in portrait the last X is kept.
        float mouseY = _startYLine + deskShowH() * _pointToTopRatioY;
        float mouseX = _mouseX;
        if (!_isPortrait) {
            mouseX = _startXLine + deskShowW() * _pointToLeftRatioX;
        }
        changeMouse(mouseX, mouseY);
    }

    /**
     *
     * 横屏时计算最小缩放比例
     */
    private void changeMinScale() {
        // Portrait keeps SCALE_MIN at 1. When the keyboard closes in landscape, a scale below 1
        // jumps back to 1 and _scaleOffset becomes _screenH, which equals _minRealH in landscape.
        if (_isPortrait) return;
        Timber.e("changeMinScale");
        if (_keyboardOpened) {
            SCALE_MIN = _viewAreaH / _screenH;
            SCALE_BORDER_MIN_BACK = SCALE_MIN / 2;
        } else {
            SCALE_MIN = 1.0f;
            SCALE_BORDER_MIN_BACK = 1.0f / 2;
            if (_curScale < SCALE_MIN) { // 缩放值小于最小值时 恢复初始值
                _curScale = 1.0f;
                _scaleOffset = _screenH;
            }
        }
    }

    /**
     * 竖屏，抬起手指的时候  检测Y值，桌面高度略小于可见高度时 放大到贴边
     */
    private void checkYFactor() {
        // Snaps when the quad is shorter than the visible height and its top sits within 0.1 NDC
        // below the top border. Example: _yLeftTop 0.95 against a border of 1 snaps; 0.85 does
        // not.
        if (!_keyboardOpened) {
            if (deskShowH() < _screenH
                    && _yLeftTop < _yBoardTOpValue
                    && _yLeftTop > (_yBoardTOpValue - 0.1f)) {// 未打开键盘
                doFactor();
            }
        } else if (deskShowH() < _viewAreaH
                && _yLeftTop + _pointMoveScale < _yBoardTOpValue
                && _yLeftTop + _pointMoveScale > _yBoardTOpValue - 0.1f) {
            doKeyBoardFactor();
        }
    }

    /**
     * 横屏 贴边处理
     */
    private void checkXFactor() {
        // The landscape version: the left edge must sit within 0.1 NDC inside the left border. No
        // keyboard variant is used here.
        if (deskShowW() < _screenW
                && _xLeftTop > -_xBoardValue
                && _xLeftTop < -(_xBoardValue - 0.1f)) {
            doFactor();
        }
    }

    /**
     * 正常贴边处理 将画面放大到与屏幕边缘贴合
     */
    private void doFactor() {
        Timber.e("需要贴边处理 将画面放大到与屏幕边缘贴合");
        resetBackParam();
        _scaleNeedBack = 3;

        float moveScale;
        if (_isPortrait) {
            // The target offset is the one whose height in NDC equals the full clip height.
            // Example: 1 * 607.5 / 0.2596 = 2340; from an offset of 2200 that needs 140, in two
            // steps of 70.
            moveScale = _yBoardTOpValue * _minRealH / _heightScale - _scaleOffset;
        } else {
            moveScale = _xBoardValue * _minRealH / _widthScale - _scaleOffset;
        }
        // scaleBackToFactor stops once _backNum exceeds 1, so halving spreads the move over its
        // two steps.
        _perBackDis = moveScale / 2;
        Timber.e("back scaleDis:" + moveScale + ", _perBackDis:" + _perBackDis);

        scaleBackToFactor();
    }

    /**
     * 当键盘打开时 贴边处理 将画面放大到与可见区域边缘贴合
     */
    private void doKeyBoardFactor() {
        Timber.e("键盘打开 需要贴边处理 将画面放大到与可见区域边缘贴合");
        resetBackParam();
        _scaleNeedBack = 3;

        float moveScale;
        if (_isPortrait) {
            // With the keyboard open in portrait, the target offset is the visible height in
            // pixels, so the quad fills the area above the keyboard.
            moveScale = _viewAreaH - _scaleOffset;
        } else {
            moveScale = _xBoardValue * _minRealH / _widthScale - _scaleOffset;
        }
        _perBackDis = moveScale / 2;
        Timber.e("back scaleDis:" + moveScale + ", _perBackDis:" + _perBackDis);

        scaleBackToFactor();
    }

    /**
     * 贴边回弹处理
     */
    private void scaleBackToFactor() {
        synchronized (GLOperate.this) {
            // Stops early once the quad already reaches the screen size, or the visible size with
            // the keyboard open, along the fitted axis.
            boolean stopScale;

            if (!_keyboardOpened) {
                if (_isPortrait) {
                    stopScale = deskShowH() >= _screenH;
                } else {
                    stopScale = deskShowW() >= _screenW;
                }
            } else {
                if (_isPortrait) {
                    stopScale = deskShowH() >= _viewAreaH;
                } else {
                    stopScale = deskShowW() >= _screenW;
                }
            }
            // Ends at the edge or after two steps (_backNum 0 and 1), whichever comes first.
            if (stopScale || _backNum > 1) {
                Timber.e("scaleBackToFactor removeRunnable");
                removeRunnable();
                return;
            }
            GLScale(_perBackDis);
            _handler.postDelayed(runnable, 10);
        }
    }

    private void removeRunnable() {
        // Resets all animation state together so that touch input and onTouchUp work again.
        Timber.e("back 移除定时器");
        _backNum = 0;
        _scaleNeedBack = 0;
        _isBacking = false;
        _handler.removeCallbacksAndMessages(null);
    }

    /**
     * 双指缩放时调用
     * <p>
     * 1.先拿到最新的顶点数据；
     * 2.计算新的缩放数据；
     * 3.刷新顶点数据。
     * @param dis 本次和上次缩放值距离差
     */
    void doGLScale(float dis) {
        // Pinches are ignored while animating. The gesture delta is multiplied by 4, so 10 pixels
        // of pinch add 40 pixels to _scaleOffset.
        if (_isBacking) {
            return;
        }
        _lastIsScale = true;
        GLScale(4 * dis);
    }

    /**
     * The order matters. Ratios are read from the current rectangle before the scale changes it,
     * then the new scale drives the layout and the upload. On -1, _scaleOffset and _curScale
     * already hold the clamped value, but nothing is laid out or uploaded on this call.
     */
    private void GLScale(float scaleValue) {
        Timber.e("GLScale scaleValue:" + scaleValue);
        synchronized (GLOperate.this) {
            // 鼠标变化时 先记下鼠标位置及相关比例
            initMouseAndRatio();
            int tagB = calculateNewScale(scaleValue);// 计算出新的放大值
            if (tagB == -1) {
                Timber.e("到达极限大或极限小 不再执行缩放！");
                return;
            }
            doScale(); // 根据新的放大值重新计算顶点
            refreshBuff(createVertex()); // 刷新顶点 值
        }
    }

    /**
     * 鼠标变动后，重新校准鼠标位置和比例
     */
    private void initMouseAndRatio() {
        // Ratios are refreshed only when the listener reports that the mouse moved, and the flag
        // is cleared. Successive pinch steps therefore zoom around one fixed anchor.
        if (listenerIsNull()) return;

        if (!_listener.isMouseMoved()) {
            Timber.e("鼠标未变动 鼠标位置 及相关比例沿用已有");
            return;
        }

        if (!_keyboardOpened) {
            _listener.setMouseMoved(false);
            initRatioNoarmal();
        } else {
            _listener.setMouseMoved(false);
            initRatioKeyboard();
        }

    }

    /**
     * Both ratios are taken against the stored rectangle. Example: mouseY 1170, _startYLine 866.25
     * and height 607.5 give 0.5.
     */
    private void initRatioNoarmal() {
        Timber.e("............ initMouseAndRatio ............");
        _mouseX = _listener.get_mouseX();
        _mouseY = _listener.get_mouseY();

        Timber.e("_startXLine:" + _startXLine + ", _startYLine:" + _startYLine);

        _pointToLeftRatioX = MathRound((_mouseX - _startXLine) / deskShowW());
        _pointToTopRatioY = MathRound((_mouseY - _startYLine) / deskShowH());
        Timber.e("_mouseX:" + _mouseX + ", _mouseY:" + _mouseY + ", _pointToLeftRatioX:" + _pointToLeftRatioX + ", _pointToTopRatioY:" + _pointToTopRatioY);
        Timber.e("............ initTargetPoint finish ............");
    }

    private void initRatioKeyboard() {
        Timber.e("............ initMouseAndRatio keyboardOpen ............");
        _mouseX = _listener.get_mouseX();
        _mouseY = _listener.get_mouseY();

        Timber.e("_startXLine:" + _startXLine + ", _startYLine:" + _startYLine);

        _pointToLeftRatioX = MathRound((_mouseX - _startXLine) / deskShowW());
        // The mouse is in shifted coordinates while the lines are not, so the shift is added back.
        // Example: (500 - 866.25 + 470) / 607.5 rounds to 0.171.
        _pointToTopRatioY = MathRound((_mouseY - _startYLine + _pointMoveDis) / deskShowH());
        Timber.e("_mouseX:" + _mouseX + ", _mouseY:" + _mouseY + ", _pointToLeftRatioX:" + _pointToLeftRatioX + ", _pointToTopRatioY:" + _pointToTopRatioY);
        Timber.e("............ initTargetPoint finish ............");
    }

    /**
     * 计算新的缩放值 到达回弹极限时返回 -1
     *
     * 设置：_scaleOffset  等于真实的逻辑缩放 Y轴方向的长度
     * 超出最小或最大时 设置_scaleNeedBack 为1 和 2
     * @param dis 新缩放值
     * @return 0，-1
     */
    private int calculateNewScale(float dis) {
        Timber.e("calculateNewScale scaleValue:" + dis);
        int tagB = 0;
        // Example with _minRealH 600 and SCALE_MIN 1: 550 sets state 1 and returns 0; 250 clamps
        // to 300 and returns -1; 3800 sets state 2; 5000 clamps to 4560 and returns -1.
        _scaleOffset += dis;
        if (_scaleOffset < SCALE_MIN * _minRealH) {
            if (_scaleOffset < (SCALE_MIN - SCALE_BORDER_MIN_BACK) * _minRealH) {
                _scaleOffset = (SCALE_MIN - SCALE_BORDER_MIN_BACK) * _minRealH;
                tagB = -1;
            }
            _scaleNeedBack = 1;
            Timber.e("已经最小");
        }
        if (_scaleOffset > _minRealH * 6) {
            if (_scaleOffset > _minRealH * 7.6f) {
                _scaleOffset = _minRealH * 7.6f;
                tagB = -1;
            }
            _scaleNeedBack = 2;
            Timber.e("已经最大");
        }

        // Leaving the overshoot zone cancels a pending spring-back. State 3, edge-snap, is left as
        // it is.
        if (SCALE_MIN * _minRealH <= _scaleOffset && _scaleOffset <= 6 * _minRealH) {
            Timber.e("正常缩放中");
            // 回到正常范围后 不再需要回弹
            if (_scaleNeedBack == 1 || _scaleNeedBack == 2) {
                _scaleNeedBack = 0;
            }

        }
        // 缩放比例 = 缩放偏移值 / 满屏时真实的高度 保留三位小数
        _curScale = MathRound(_scaleOffset / _minRealH);
        Timber.e("_curScale:" + _curScale);
        return tagB;
    }

    /**
     * 根据新的放大倍数重新计算顶点、线坐标和鼠标位置
     */
    private void doScale() {
        // Skipped until buildProgramD has captured scale-1 corners.
        if (this._originalVertex == null) {
            return;
        }
        Timber.e("............ doScale ............");

        // Index 0 (left x) and index 5 (top y) of this array are the centred positions that the
        // anchor offsets are added to.
        float[] nowVertex = createVertex(this._curScale);// 根据当前放大倍数重新生成顶点数据
        float deskW = deskShowW();
        float deskH = deskShowH();// 桌面Y方向长度
        Timber.e("_curScale: " + _curScale + ", deskW:" + deskW + ", deskH:" + deskH + ", _minRealW:" + _minRealW+ ", _minRealH:" + _minRealH);
        // Portrait lays out X first, then Y; landscape does the reverse. Both finish by updating
        // the lines and moving the mouse.
        if (_isPortrait) {
            scaleP(nowVertex, deskW, deskH);
        } else {
            scaleL(nowVertex, deskW, deskH);
        }
    }

    /**
     * 按缩放前的比例计算鼠标点新的位置
     *
     * @param deskW
     * @param deskH
     */
    private void calcMousePoi(float deskW, float deskH) {
        // Places the mouse at the same fraction of the new rectangle. With the keyboard open, the
        // shift turns it into visible-area coordinates.
        float newMouseX = _startXLine + deskW * _pointToLeftRatioX;
        float newMouseY = (!_keyboardOpened) ? _startYLine : _startYLine - _pointMoveDis;
        newMouseY += deskH * _pointToTopRatioY;

        changeMouse(newMouseX, newMouseY);
    }

    /**
     *  根据设置的 _scaleNeedBack 来设置 X 方向顶点
     * @param nowVertex 生成的顶点数据值
     * @param deltaX 距离差值
     */
    private void createVertexX(float[] nowVertex, float deltaX) {
        // While state 1 is pending, the offset is ignored and the quad stays centred at
        // nowVertex[0]. In every case right equals left plus the current width in NDC.
        if (this._scaleNeedBack == 1) {
            _xLeftTop = _xLeftBot = nowVertex[0];
            _xRightBot = _xRightTop = _xLeftBot + xVertexLength();
        } else {
            Timber.e("createVertexX 计算X所有顶点值");
            _xLeftTop = _xLeftBot = nowVertex[0] + deltaX;
            _xRightBot = _xRightTop = _xLeftBot + xVertexLength();
            Timber.e("_xLeftBot:" + _xLeftBot + ", _xRightBot:" + _xRightBot + ", _xLeftTop:" + _xLeftTop + ", _xRightTop:" + _xRightTop);
        }
    }

    /**
     *  根据参数_scaleNeedBack 设置 Y 方向顶点
     * @param nowVertex 生成的顶点数据
     * @param deltaY 距离差值
     */
    private void createVertexY(float[] nowVertex, float deltaY) {
        if (this._scaleNeedBack == 1) {
            // 1 是回弹到 SCALE_MIN 不用计算偏移量 所有边都保持 顶点值
            _yRightTop = _yLeftTop = nowVertex[5];
            _yRightBot = _yLeftBot = -yVertexLength() + _yLeftTop;
        } else {
            Timber.e("createVertexY 计算Y所有顶点值");
            _yRightTop = _yLeftTop = nowVertex[5] + deltaY;
            _yRightBot = _yLeftBot = -yVertexLength() + _yLeftTop;
            Timber.e("_yLeftBot:" + _yLeftBot + ", _yRightBot:" + _yRightBot + ", _yLeftTop:" + _yLeftTop + ",  _yRightTop:" + _yRightTop);
        }
    }

    /**
     * 根据_scaleNeedBack来确定是否检查 Y轴边界
     *
     */
    private void checkBorderY() {
        // No clamping while state 1 is pending, so an undersized quad stays centred.
        if (this._scaleNeedBack == 1) {
            Timber.e("checkBorderY 不处理边界");
        } else {
            if (!_keyboardOpened) {
                checkNormalY();
            } else {
                checkKeyBoardY();
            }
        }
    }

    private void checkNormalY() {
        // Fills a gap at the top first, then one at the bottom, by pinning that edge and keeping
        // the height. Example: top 0.9 with height 3 becomes top 1 and bottom -2.
        if (_yLeftTop < _yBoardTOpValue) {
            // 上边界
            Timber.e("上边界超了");
            _yRightTop = _yLeftTop = _yBoardTOpValue;
            _yRightBot = _yLeftBot = -yVertexLength() + _yLeftTop;
            Timber.e("checkBorderY _yLeftTop:" + _yLeftTop + ", _yRightTop:" + _yRightTop + ", _yLeftBot:" + _yLeftBot + ", _yRightBot:" + _yRightBot);
        } else if (_yLeftBot > -_yBoardTOpValue) {
            // 下边界
            Timber.e("下边界超了");
            _yRightBot = _yLeftBot = -_yBoardTOpValue;
            _yRightTop = _yLeftTop = _yLeftBot + yVertexLength();
            Timber.e("checkBorderY _yLeftTop:" + _yLeftTop + ", _yRightTop:" + _yRightTop + ", _yLeftBot:" + _yLeftBot + ", _yRightBot:" + _yRightBot);
        }
    }

    private void checkKeyBoardY() {
        // Compares the shifted edges with the borders but stores unshifted values, so the top is
        // pinned to the border minus _pointMoveScale and the bottom to _yBoardBotValue minus it.
        if (_yLeftTop + _pointMoveScale < _yBoardTOpValue) {
            // 上边界
            Timber.e("上边界超了");
            _yRightTop = _yLeftTop = _yBoardTOpValue - _pointMoveScale;
            _yRightBot = _yLeftBot = -yVertexLength() + _yLeftTop;
            Timber.e("checkBorderY _yLeftTop:" + _yLeftTop + ", _yRightTop:" + _yRightTop + ", _yLeftBot:" + _yLeftBot + ", _yRightBot:" + _yRightBot);
        } else if (_yLeftBot + _pointMoveScale > _yBoardBotValue) {
            // 下边界
            Timber.e("下边界超了");
            _yRightBot = _yLeftBot = _yBoardBotValue - _pointMoveScale;
            _yRightTop = _yLeftTop = yVertexLength() + _yLeftBot;
            Timber.e("checkBorderY _yLeftTop:" + _yLeftTop + ", _yRightTop:" + _yRightTop + ", _yLeftBot:" + _yLeftBot + ", _yRightBot:" + _yRightBot);
        }
    }

    /**
     * 竖屏缩放 计算顶点、线坐标和鼠标位置
     *
     * @param deskW 当前桌面宽度
     * @param deskH 当前桌面高度
     */
    private void scaleP(float[] nowVertex, float deskW, float deskH) {
        // X is always placed around the anchor. Y takes the anchored path only when the quad is
        // taller than the screen, or than the visible area with the keyboard open; otherwise it is
        // centred.
        scalePX(nowVertex, deskW);
        boolean normalOutScreen = deskH > _screenH;
        boolean boardOutScreen = deskH > _viewAreaH;
        boolean isOutScreen = (!_keyboardOpened) ? normalOutScreen : boardOutScreen;
        if (isOutScreen) {// Y轴方向 超屏

            scalePYOuter(nowVertex, deskH);// 超屏时计算不同于没超屏

            calcDeskLineP(deskW, deskH);
            calcMousePoi(deskW, deskH);
        } else {
            scalePYInner();
            calcDeskLineP(deskW, deskH);
            calcMousePoi(deskW, deskH);// 顺便把鼠标的位置也算了

        }
    }

    private void calcDeskLineP(float deskW, float deskH) {
        Timber.e("calcDeskLineP deskW:" + deskW + ", deskH:" + deskH);

        // sX converts the left edge from NDC to pixels, and eX adds the width.
        float sX = calcLineXNormalP(deskW); // 桌面X方向起始点
        float eX = sX + deskW; // 桌面X方向结束

        float sY;
        float eY;
        if (_keyboardOpened) {// 键盘没收起时需要重新计算
            sY = calcLineYKeyBoardP(deskH);
        } else {
            sY = calcLineYNormalP(deskH);
        }
        eY = sY + deskH;

        changeLineValue(sX, eX, sY, eY);
        calcBoardOutBol();
    }

    private float calcLineXNormalP(float deskW) {
        // 左边缘和边界重合时 起始点为0
        return (_xLeftTop == -_xBoardValue) ? 0 : (_xLeftTop + _xBoardValue) * deskW / xVertexLength();
    }

    private float calcLineYNormalP(float deskH) {
        // A taller quad's top line comes from how far its top sits above the border. Example: top
        // 1.2 with 1000 pixels over 4 NDC units gives -50. A shorter quad is centred.
        return (deskH > _screenH) ? -(_yLeftTop - _yBoardTOpValue) * deskH / yVertexLength() : (_screenH - deskH) / 2;
    }

    private float calcLineYKeyBoardP(float deskH) {
        // The added _pointMoveDis keeps the result in unshifted full-screen coordinates, the same
        // space as the other line values.
        return (deskH > _viewAreaH) ? -(_yLeftTop + _pointMoveScale - _yBoardTOpValue) * deskH / yVertexLength() + _pointMoveDis
                : (_viewAreaH - deskH) / 2 + _pointMoveDis;
    }

    private void scalePX(float[] nowVertex, float deskW) {
        Timber.e("scaleX");
        // mPoiX is where the anchor would land if the wider quad were centred. Example: screenW
        // 1080, deskW 2160, ratio 0.25, mouseX 270 give mPoiX 0, a 270-pixel move, and 0.5 NDC;
        // the left edge goes from -2 to -1.5.
        float mPoiX = -(deskW - _screenW) / 2 + deskW * _pointToLeftRatioX;
        float moveDisX = _mouseX - mPoiX; // 鼠标X方向需要移动的距离
        float moveY = moveDisX * 2 * _widthScale / this._minRealW; // x方向移动百分比
        createVertexX(nowVertex, moveY);
        checkBorderX();
        Timber.e("moveScaleX:" + moveY);
    }

    private void scalePYOuter(float[] nowVertex, float deskH) {
        Timber.e("scalePYOuter");
        float moveScaleY;
        if (_keyboardOpened) {
            moveScaleY = calcMoveScaleKeyBoardPY(deskH);
        } else {
            moveScaleY = calcMoveScalePY(deskH);
        }
        createVertexY(nowVertex, moveScaleY);// 超屏整个Y方向顶点坐标都改变了
        checkBorderY();
        Timber.e("moveScaleY:" + moveScaleY + ", _startYLine:" + _startYLine);

    }

    // 获取鼠标移动的百分比 跨度为-1.0 -> 1.0
    private float calcMoveScalePY(float deskH) {
        // The sign is the reverse of X because NDC y points up while pixel y points down, so an
        // anchor below the mouse moves the quad up.
        float mPoiY = -(deskH - _screenH) / 2 + deskH * _pointToTopRatioY;
        return (mPoiY - _mouseY) * 2 * _heightScale / _minRealH;
    }

    private float calcMoveScaleKeyBoardPY(float deskH) {
        // Centres on the visible height instead of the screen height. Both values are relative to
        // the visible area, as the mouse is while the keyboard is open.
        float mPoiY = -(deskH - _viewAreaH) / 2 + deskH * _pointToTopRatioY;
        return (mPoiY - _mouseY) * 2 * _heightScale / _minRealH;
    }

    private void scalePYInner() {
        // 将四个角的 Y值更新 宽度恒定不变
        Timber.e("scalePYInner 计算y方向移动值");
        // Centres the quad vertically around 0 at the current height. Example: scale 0.9 with
        // _heightScale 0.2596 gives ±0.2336.
        _yRightBot = _yLeftBot = -(_yLeftTop = _yRightTop = this._curScale * _heightScale);
    }

    private void scaleL(float[] nowVertex, float deskW, float deskH) {
        // Y is placed first, clamped by checkBorderY, then X chooses anchored or centred placement
        // by comparing the width with the screen.
        scaleLY(nowVertex, deskH);// 横屏时 需要先计算Y轴值

        if (deskW > _screenW) {// X轴方向 超屏
            scaleLXOuter(nowVertex, deskW);

            calcDeskLineL(deskW, deskH);
            calcMousePoi(deskW, deskH);
        } else {
            scaleLXInner();
            calcDeskLineL(deskW, deskH);
            calcMousePoi(deskW, deskH);// 顺便把鼠标的位置也算了
        }
    }

    private void calcDeskLineL(float deskW, float deskH) {
        float sY;
        if (_keyboardOpened) {// 键盘没收起时需要重新计算
            sY = calcLineYKeyBoardL(deskH);
        } else {
            sY = calcLineYNormalL(deskH);
        }

        float eY = sY + deskH; // 桌面Y方向结束
        float sX = calcLineXNormalL(deskW); // 桌面X方向起始点
        float eX = sX + deskW; // 桌面X方向结束

        changeLineValue(sX, eX, sY, eY);
        calcBoardOutBol();
    }

    private float calcLineYNormalL(float deskH) {
        // A top pinned exactly to the border gives 0; otherwise the top offset in NDC is converted
        // to pixels.
        return (_yLeftTop == _yBoardTOpValue) ? 0 : -(_yLeftTop - _yBoardTOpValue) * deskH / yVertexLength();
    }

    private float calcLineYKeyBoardL(float deskH) {
        // Adds the shift back so the stored line stays in unshifted full-screen coordinates.
        return -(_yLeftTop + _pointMoveScale - _yBoardTOpValue) * deskH / yVertexLength() + _pointMoveDis;
    }

    private float calcLineXNormalL(float deskW) {
        // A wider quad's start comes from its left edge; a narrower one is centred. Example:
        // screenW 2340 and deskW 1920 give 210.
        return (deskW > _screenW) ? (_xBoardValue + _xLeftTop) * deskW / xVertexLength() //超屏
                : (_screenW - deskW) / 2; //未超屏
    }

    private void scaleLY(float[] nowVertex, float deskH) {
        Timber.e("scaleLY");
        float moveScaleY;
        if (_keyboardOpened) {
            moveScaleY = calcMoveScaleKeyBoardLY(deskH);
        } else {
            moveScaleY = calcMoveScaleLY(deskH);
        }
        createVertexY(nowVertex, moveScaleY);
        checkBorderY();
        Timber.e("moveScaleY:" + moveScaleY + ", _startYLine:" + _startYLine);

    }

    private float calcMoveScaleLY(float deskH) {
        float mPoiY = -(deskH - _screenH) / 2 + deskH * _pointToTopRatioY;
        return (mPoiY - _mouseY) * 2 * _heightScale / _minRealH;
    }

    private float calcMoveScaleKeyBoardLY(float deskH) {
        float mPoiY = -(deskH - _viewAreaH) / 2 + deskH * _pointToTopRatioY;
        return (mPoiY - _mouseY) * 2 * _heightScale / _minRealH;
    }

    /**
     * 当桌面尺寸超过屏幕大小时要计算x方向移动百分比
     *
     * @param nowVertex 当前顶点数据
     * @param deskW 当前桌面宽度
     */
    private void scaleLXOuter(float[] nowVertex, float deskW) {
        Timber.e("scaleX _mouseX:" + _mouseX);
        // Same anchoring as scalePX: the shift that keeps the anchor pixel under the mouse when
        // the quad is centred, converted to NDC.
        float mPoiX = -(deskW - _screenW) / 2 + deskW * _pointToLeftRatioX;

        float moveDisX = _mouseX - mPoiX; // 鼠标X方向需要移动的距离

        float sx = 2 * moveDisX * _widthScale / this._minRealW; // x方向移动百分比
        Timber.e("-> moveScaleX:" + sx + ", moveDisX:" + moveDisX + ", _widthScale:" + _widthScale + ", _minRealW:" + _minRealW);

        createVertexX(nowVertex, sx);
        checkBorderX();
    }

    /**
     * 当桌面尺寸低于屏幕大小时
     */
    private void scaleLXInner() {
        Timber.e("scaleLXInner 计算x方向移动值");
        // 将四个角的 X移动值更新 高度恒定不变
        _xLeftBot = _xLeftTop = -this._curScale * _widthScale;
        _xRightBot = _xRightTop = -_xLeftTop;
    }

    /**
     * 单指滑动时调用 X方向移动
     *
     * @param length 距离差值
     */
    void doGLMoveX(float length) {
        // Ignored during an animation. Moves under 1 pixel are dropped, and the rest are boosted
        // by a factor of 1.1.
        if (this._isBacking) return;
        // 1.防抖处理
        if (Math.abs(length) < 1.0f) {
            return;
        }
        Timber.e("GLMoveX xValue:" + length);
        _lastIsScale = false;
        GLMoveX(1.1f * length);
    }

    /**
     * 计算所有顶点值， 检测顶点坐标 X方向 是否超边界
     * 计算并设置UI 坐标 ： _startXLine   _endXLine
     * 刷新顶点buffer
     * @param distance 滑动距离
     */
    private void GLMoveX(float distance) {
        synchronized (GLOperate.this) {
            // A positive move is allowed only while the left edge is beyond the left border. Zero
            // counts as a leftward move.
            if (distance > 0 && canMoveRight()) {
                doMoveX(distance);
                checkBorderX();
                calcBoardXLine();
                refreshBuff(createVertex());
            } else if (!(distance > 0) && canMoveLeft()) {
                doMoveX(distance);
                checkBorderX();
                calcBoardXLine();
                refreshBuff(createVertex());

            } else {
                Timber.e("X对应方向不能移动");
            }
        }
    }

    /**
     * 当前画面左侧超出左边界 可以向右移动
     * @return true false
     */
    private boolean canMoveRight() {
        Timber.e("canMoveRight _xLeftTop:" + _xLeftTop + ", _xBoardValue:" + _xBoardValue);
        // True when there is hidden picture on the left that can be brought into view.
        return _xLeftTop < -_xBoardValue;
    }

    /**
     * 画面右侧大于右边界值，此时桌面可以向左移动
     * @return true false
     */
    private boolean canMoveLeft() {
        Timber.e("canMoveLeft _xRightTop:" + _xRightTop + ", _xBoardValue:" + _xBoardValue);
        // True when there is hidden picture on the right.
        return _xRightTop > _xBoardValue;
    }

    /**
    * X 方向移动
    *
    * @param distance 滑动距离
    */
    private void doMoveX(float distance) {
        // Moves both left corners and rebuilds the right ones from the current width.
        float moveX = getMoveScaleX(distance);
        _xLeftBot = _xLeftTop += moveX;
        _xRightBot = _xRightTop = _xLeftTop + xVertexLength();
    }

    /**
     * 检查X方向边界 超出时将顶点贴到边界
     */
    private void checkBorderX() {
        // Pins the left edge first, then the right edge, so a quad narrower than the clip space
        // ends pinned on the left.
        if (this._scaleNeedBack == 1) {
            Timber.e("checkBorderX 不处理边界");
        } else if (_xLeftTop > -_xBoardValue) {
            Timber.e("左边界超了");
            _xLeftBot = _xLeftTop = -_xBoardValue;
            _xRightBot = _xRightTop = _xLeftTop + xVertexLength();
            Timber.e("checkBorderX _xLeftTop:" + _xLeftTop + ", _xLeftBot:" + _xLeftBot + ", _xRightTop:" + _xRightTop + ", _xRightBot:" + _xRightBot);
        } else if (_xRightTop < _xBoardValue) {
            Timber.e("右边界超了");
            _xRightBot = _xRightTop = _xBoardValue;
            _xLeftBot = _xLeftTop = _xRightTop - xVertexLength();
            Timber.e("checkBorderX _xLeftTop:" + _xLeftTop + ", _xLeftBot:" + _xLeftBot + ", _xRightTop:" + _xRightTop + ", _xRightBot:" + _xRightBot);
        }
    }

    /**
     * X方向移动后 计算新的X线坐标
     */
    private void calcBoardXLine() {
        // A right edge exactly at 1.0 pins the rectangle to the screen's right side; otherwise the
        // left offset is converted. Example: left -1.5, right 2.5, deskW 2160 give -270 to 1890.
        float deskW = deskShowW();// 桌面实际宽度
        float sX;
        float eX; // 桌面X方向结束

        if (_xRightTop == 1.0f) {// 右侧贴边
            eX = _screenW;
            sX = eX - deskW;
        } else {
            sX = (_xLeftTop + _xBoardValue) * deskW / (_xRightTop - _xLeftTop);
            eX = sX + deskW;
        }
        Timber.e("calcBoardXLine startXLine:" + sX + ", endXLine:" + eX + ", deskW:" + deskW);
        changeLineValue(sX, eX, _startYLine, _endYLine);
        calcBoardOutBol();
    }

    private void refreshBuff(float[] data) {
        // Without a program the vertices are dropped. The upload holds the instance lock like the
        // other mutators.
        if (_program == null) {
            Timber.e("请先设置Program");
            return;
        }
        synchronized (GLOperate.this) {
            Timber.e("refreshBuff createBuffers...");
            _program.createBuffers(data);
        }
    }

    /**
     * 生成当前顶点数据 键盘打开时Y方向加上偏移值
     *
     * @return 顶点XY坐标系下的值
     */
    private float[] createVertex() {
        // The order is bottom-left, bottom-right, top-left, top-right, the same as _originalVertex
        // and the squareVertices indices read in initVertexD.
        if (!_keyboardOpened) {
            return new float[]{
                    _xLeftBot, _yLeftBot,// 左下角
                    _xRightBot, _yRightBot,// 右下角
                    _xLeftTop, _yLeftTop,// 左上角
                    _xRightTop, _yRightTop, // 右上角
            };
        } else {
            // 不改变真实逻辑值
            return new float[]{
                    _xLeftBot, _yLeftBot + _pointMoveScale,// 左下角
                    _xRightBot, _yRightBot + _pointMoveScale,// 右下角
                    _xLeftTop, _yLeftTop + _pointMoveScale,// 左上角
                    _xRightTop, _yRightTop + _pointMoveScale, // 右上角
            };
        }

    }

    private float getMoveScaleX(float moveV) {
        // This works out to 2 / screenW in both orientations. For landscape: 2 * (sH / sW) * (vW /
        // vH) / (sH * vW / vH). So a pixel of finger travel moves the quad one screen pixel at any
        // zoom.
        return (moveV * this._widthScale * 2) / this._minRealW;
    }

    private float xVertexLength() {
        // The quad's current width in NDC. Example: scale 2 in portrait gives 4.
        return 2 * this._widthScale * this._curScale;
    }

    // 桌面实际宽度
    private float deskShowW() {
        // Pixel width at the current zoom, for example 2 * 1080 = 2160.
        return this._curScale * this._minRealW;
    }

    /**
     * 单指滑动时调用 Y方向移动
     *
     * @param moveV
     */
    void doGLMoveY(float moveV) {
        // The same dead zone and 1.1 boost as doGLMoveX.
        if (this._isBacking) return;
        // 1.防抖处理
        if (Math.abs(moveV) < 1) {
            return;
        }
        Timber.e("doGLMoveY yValue:" + moveV);
        _lastIsScale = false;
        GLMoveY(1.1f * moveV);
    }

    /**
     * Y方向移动 通过判断是否可以移动
     *
     * @param moveV Y轴方向 移动值
     */
    private void GLMoveY(float moveV) {
        synchronized (GLOperate.this) {
            // A positive value moves the picture up and is allowed only while its bottom is below
            // the bottom border.
            if (moveV > 0 && canMoveTop()) {
                doMoveY(moveV);

                checkBorderY();

                calcBoardYLine(); // Y轴上移动
                refreshBuff(createVertex());
            } else if (!(moveV > 0) && canMoveBot()) {
                doMoveY(moveV);

                checkBorderY();

                calcBoardYLine();
                refreshBuff(createVertex());
            } else {
                Timber.e("Y对应方向不能移动");
            }

        }
    }

    /**
     * Y 方向移动
     *
     * 设置：_yRightTop _yLeftTop   _yRightBot _yLeftBot
     * @param moveV 移动值
     */
    private void doMoveY(float moveV) {
        Timber.e("***************** doMoveY *****************");
        // Moves both top corners and rebuilds the bottom ones from the current height.
        float moveY = getMoveScaleY(moveV);
        _yRightTop = _yLeftTop += moveY;
        _yRightBot = _yLeftBot = -yVertexLength() + _yLeftTop;
    }

    /**
     * Y轴上下移动 要计算新的线坐标
     */
    private void calcBoardYLine() {
        // The keyboard path has to recognise edges pinned to the shifted borders.
        if (!_keyboardOpened) {
            calcNormalYLine();
        } else {
            calcKeyboardYLine();
        }
    }

    private void calcNormalYLine() {
        float deskH = deskShowH();// 桌面Y方向高度
        float sY;
        float eY;

        // Exact comparisons: a top at 1 or a bottom at -1 pins the rectangle to the screen top or
        // bottom.
        if (_yLeftTop == 1.0f) {
            sY = 0;
            eY = deskH;
        } else if (_yLeftBot == -1.0f) {
            eY = _screenH;
            sY = eY - deskH;
        } else {// 根据当前顶点位置来计算
            // Example: top 1.5, bottom -2.5 and 2340 pixels tall give -(0.5) * 2340 / 4 = -292.5.
            sY = -(_yLeftTop - _yBoardTOpValue) * deskH / (_yLeftTop - _yLeftBot);
            eY = sY + deskH;
        }

        Timber.e("calcBoardYLine startYLine:" + sY + ", endYLine:" + eY + ", deskH:" + deskH);
        changeLineValue(_startXLine, _endXLine, sY, eY);
        calcBoardOutBol();
    }

    private void calcKeyboardYLine() {
        float deskH = deskShowH();// 桌面Y方向高度
        float sY;
        float eY;
        // Edges pinned to the shifted borders map to the top or bottom of the visible area in
        // unshifted coordinates.
        if (_yLeftTop == _yBoardTOpValue - _pointMoveScale) {
            sY = _pointMoveDis;
            eY = sY + deskH;
        } else if (_yLeftBot == _yBoardBotValue - _pointMoveScale) {
            sY = _viewAreaH - deskH + _pointMoveDis;
            eY = _viewAreaH + _pointMoveDis;
        } else {// 根据当前顶点位置来计算
            // The unshifted formula also suits the keyboard case because the corners are stored
            // unshifted.
            sY = -(_yLeftTop - _yBoardTOpValue) * deskH / (_yLeftTop - _yLeftBot);
            eY = sY + deskH;
        }

        Timber.e("calcBoardYLine startYLine:" + sY + ", endYLine:" + eY + ", deskH:" + deskH);
        changeLineValue(_startXLine, _endXLine, sY, eY);
        calcBoardOutBol();
    }

    /**
     * 比较 当前最底部顶点 和底部边界来判断是否可以向顶部移动
     * @return true false
     */
    private boolean canMoveTop() {
        if (!_keyboardOpened) {
            Timber.e("canMoveTop _yLeftBot:" + _yLeftBot + ", _yBoardBotValue:" + _yBoardBotValue);
            // True while part of the picture lies below the bottom border.
            return (_yLeftBot < _yBoardBotValue) ? true : false;
        } else {
            Timber.e("canMoveTop _yLeftBot:" + _yLeftBot + ", _yBoardBotValue:" + _yBoardBotValue + ", _pointMoveScale:" + _pointMoveScale);
            return (_yLeftBot + _pointMoveScale < _yBoardBotValue) ? true : false;
        }
    }

    private boolean canMoveBot() {
        if (!_keyboardOpened) {
            Timber.e("canMoveBot _yLeftTop:" + _yLeftTop + ", _yBoardTOpValue:" + _yBoardTOpValue);
            // True while part of the picture lies above the top border.
            return (_yLeftTop > _yBoardTOpValue) ? true : false;
        } else {
            Timber.e("canMoveBot _yLeftTop:" + _yLeftTop + ", _yBoardTOpValue:" + _yBoardTOpValue + ", _pointMoveScale:" + _pointMoveScale);
            return (_yLeftTop + _pointMoveScale > _yBoardTOpValue) ? true : false;
        }
    }

    private float getMoveScaleY(float moveV) {
        // This works out to 2 / screenH in both orientations, matching getMoveScaleX for the Y
        // axis.
        return moveV * _heightScale * 2 / _minRealH;
    }

    void buildProgramD() {
        // Works out the mode if resetParam has not, sets the corners from it, and uploads them. If
        // _originalVertex was already captured, that stored array is uploaded instead of the new
        // corners.
        if (_buildMode == -1) {
            _buildMode = getBuildMode();
        }
        if (_buildMode == -1) {
            Timber.e("_buildMode 初始化失败");
            return;
        }
        Timber.e("buildProgramD _buildMode:" + _buildMode);
        initVertexD(_buildMode);
        refreshBuff(getVertexD());
    }

    /**
     * 根据构建模式初始化顶点
     *
     * @param buildMode 0 全屏 1 竖屏 2 横屏
     */
    private void initVertexD(int buildMode) {
        if (buildMode == 0) {
            // The same aspect ratio uses GLProgram's own square, read in the order bottom-left,
            // bottom-right, top-left, top-right.
            _xLeftBot = GLProgram.squareVertices[0];
            _yLeftBot = GLProgram.squareVertices[1];
            _xRightBot = GLProgram.squareVertices[2];
            _yRightBot = GLProgram.squareVertices[3];
            _xLeftTop = GLProgram.squareVertices[4];
            _yLeftTop = GLProgram.squareVertices[5];
            _xRightTop = GLProgram.squareVertices[6];
            _yRightTop = GLProgram.squareVertices[7];
        } else if (buildMode == 1) {
            // The full width, with the height reduced to ±_heightScale.
            _xLeftBot = -1.0f;
            _yLeftBot = -_heightScale;
            _xRightBot = 1.0f;
            _yRightBot = -_heightScale;
            _xLeftTop = -1.0f;
            _yLeftTop = _heightScale;
            _xRightTop = 1.0f;
            _yRightTop = _heightScale;
        } else if (buildMode == 2) {
            // The full height, with the width reduced to ±_widthScale.
            _xLeftBot = -_widthScale;
            _yLeftBot = -1.0f;
            _xRightBot = _widthScale;
            _yRightBot = -1.0f;
            _xLeftTop = -_widthScale;
            _yLeftTop = 1.0f;
            _xRightTop = _widthScale;
            _yRightTop = 1.0f;
        }
        Timber.e("initVertexD finish buildMode:" + buildMode);
    }

    private float[] getVertexD() {
        // The scale-1 corners are captured only on the first call after a reset;
        // createVertex(scale) multiplies this array later.
        if (_originalVertex == null) {
            Timber.e("_originalVertex == null");
            _originalVertex = new float[]{_xLeftBot, _yLeftBot, _xRightBot, _yRightBot, _xLeftTop, _yLeftTop,
                    _xRightTop, _yRightTop};
        }
        Timber.e("return _originalVertex");
        return _originalVertex;
    }

    /**
     * 按缩放倍数生成顶点数据
     *
     * @param scale 缩放倍数
     * @return 原始顶点乘以缩放倍数
     */
    private float[] createVertex(float scale) {
        // Assumes _originalVertex is set; doScale checks that first. Example: a corner of -0.82 at
        // scale 2 becomes -1.64.
        float[] vertex = new float[8];
        for (int i = 0; i < 8; i++) {
            vertex[i] = _originalVertex[i] * scale;
        }
        return vertex;
    }

    // 桌面实际高度
    private float deskShowH() {
        // Pixel height at the current zoom, for example 1.5 * 607.5 = 911.25.
        return (float) _curScale * _minRealH;
    }

    private float yVertexLength() {
        // The quad's current height in NDC, for example 2 * 0.2596 * 2 = 1.0384.
        return _heightScale * 2 * this._curScale;
    }

    /**
     * 保留三位小数
     *
     * @param value
     * @return
     */
    private float MathRound(Float value) {
        // Example: 0.12345 becomes 123.45, rounds to 123, and returns 0.123.
        value = value * 1000;
        return (float) (Math.round(value)) / 1000;
    }

    private void changeMouse(float MX, float MY) {
        if (listenerIsNull()) {
            return;
        }
        // The listener is the only place the mouse position is applied.
        _listener.refreshMoucePosi(MX, MY);
    }

    public void onDestroy() {
        // Drops the program and listener, clears the sizes, resets every derived value, and
        // releases the shared instance so that getInstance builds a new one.
        _program = null;
        this._listener = null;
        this._isPortrait = true;

        this._screenW = 0;
        this._screenH = 0;

        this._videoW = 0;
        this._videoH = 0;

        this._curScale = SCALE_MIN;
        resetOperateParam();
        if (_operate != null) {
            _operate = null;
        }
    }

}
