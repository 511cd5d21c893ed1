/*
 * Draws a pointer bitmap over a remote picture and turns touch gestures into remote mouse messages
 * plus scroll and scale requests to a listener. One finger moves the pointer; when the picture is
 * larger than the screen, the pointer travels to the screen's middle line and further movement
 * becomes a scroll of the content. Two fingers are classified from their first two noticeable
 * movement samples as a pan or a pinch, and a pan resting near a screen edge starts a repeating 30
 * ms scroll on the main-thread handler. A long press sends a right click, a quick second tap sends
 * a double click, and holding the second tap presses the left button for dragging. Pointer
 * positions are mapped to remote pixels using the bounds from setBoardValue and the size from
 * setVedioWH, while the edge flags from setAllBoarderOut decide whether each move scrolls or only
 * shifts the pointer.
 */
package com.gartedor.remote.opengl.pointer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.gartedor.remote.R;
import com.gartedor.remote.ui.widget.RemoteMsgSenderHelper;

import timber.log.Timber;

public class MouseView extends View {
    /**
     * Receives scroll, scale, shape and touch-up callbacks; setDoubleDragUp and onLeftBntDown call
     * it directly, so it must be set before a drag can start.
     */
    MouseListener _mouseListener;
    /**
     * Main-looper handler for the delayed tap, drag and edge-scroll tasks, so they all run on the
     * UI thread together with touch handling.
     */
    Handler _handler = new Handler(Looper.getMainLooper());
    /**
     * 鼠标当前位置
     */
    float _mouseX;
    /**
     * 鼠标当前位置
     */
    float _mouseY = 0;
    /**
     * 鼠标指针bitmap
     */
    private Bitmap _TargetBt = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_mouce);
    /**
     * 界面是大屏(开关内容发生移动)
     */
    private boolean _mouseMoved = true;
    /**
     * 获取屏幕宽度
     */
    private int _screenWidth = 0;
    /**
     * 获取屏幕高度
     */
    private int _screenHeight = 0;
    /**
     * 内容宽的中线
     */
    private float _widthMidleLine = 0;
    /**
     * 内容高的中线
     */
    private float _heightMidleLine = 0;
    /**
     * 手指点的个数
     */
    int _pointerCount = 1;
    /**
     * 缩放开关
     */
    Boolean _isScaling = false;
    /**
     * 第一根手指上一次的X坐标
     */
    private float _lastTouchX_1;
    /**
     * 第一根手指上一次的Y坐标
     */
    private float _lastTouchY_1;
    /**
     * 第二根手指上一次的X坐标
     */
    private float _lastTouchX_2;
    /**
     * 第二根手指上一次的Y坐标
     */
    private float _lastTouchY_2;
    /**
     * 视频内容可移动的最上边界Y值
     */
    private float _startYLine = 0;
    /**
     * 视频内容可移动的最下边界Y值
     */
    private float _endYLine = 0;
    /**
     * 视频内容可移动的最左边界X值
     */
    private float _startXLine = 0;
    /**
     * 视频内容可移动的最右边界X值
     */
    private float _endXLine = 0;
    /**
     * 左边界是否已显示在屏幕内
     */
    private Boolean _isLeftOut = true;
    /**
     * 右边界是否已显示在屏幕内
     */
    private Boolean _isRightOut = true;
    /**
     * 上边界是否已显示在屏幕内
     */
    private Boolean _isTopOut = true;
    /**
     * 底边界是否已显示在屏幕内
     */
    private Boolean _isBottomOut = true;
    /**
     * Remote picture size in pixels, set by setVedioWH; getRemoteX and getRemoteY scale pointer
     * positions into this range.
     */
    private int _vedioWidth = 0;
    private int _vedioHeight = 0;
    /**
     * 鼠标滑动方向
     */
    private int _direct = 1;
    /**
     * 鼠标所在象限(用于双指移动时放大位置)
     */
    private int _quadrant = 2;
    /**
     * Times in milliseconds of the second tap's down and up, compared in onDoubleTap to tell a
     * quick double click from a held drag.
     */
    long SECOND_DOWN_TIME = 0;
    long SECOND_UP_TIME = 0;
    Boolean _isSecondDown = false;//双击的第二次按下是否还未抬起
    Boolean _isLeftMouseDown = false;//是否发送左键按下
    Boolean _isLongClickDown = false;//是否开启了长按状态
    //------------------------------------------------------------
    //拖拽的参数
    private float _drag_last_x = 0;
    private float _drag_last_y = 0;
    //------------------------------------------------------------
    /*------------------------是否多指--------------------------*/
    private Boolean _isDoubleFinger = true;
    /**
     * Only onScroll checks this flag; drags, taps and two-finger gestures still run when it is
     * false.
     */
    Boolean _isCanTouch = true;//是否可触控
    private GestureDetector _mGestureDetector;
    private Boolean _isMoucePosiSeted = false;
    /*------------------------鼠标滑动参数--------------------------*/
    private int _mouseOffsetX = 0;//鼠标的偏移量基准
    private int _mouseOffsetY = 0;
    /*------------------------缩放移动参数--------------------------*/
    private Boolean _isMoving = false;//正在移动或已经开始移动的标志位
    private Boolean _isScaleTag = false;//开始进行缩放的标志位
    /*------------------------手势判定参数--------------------------*/
    private int detach_times = 0;//进行了几次偏移校验
    private int detach_move_times = 0;//移动次数
    private float _lastFingerDis = 0;//上一次缩放手指距离
    /*------------------------双指滑动至边界移动参数--------------------------*/
    private int _twoFingerOnEdge = -1;//移动到边界位置
    private Boolean _twoFgLinearStarted = false;//是否已开启了匀速移动
    /*------------------------双指滑动至边界线性移动参数--------------------------*/
    private float curFingerX = 0;//记录当前手指所在的屏幕位置
    private float curFingerY = 0;
    private float curFingerX1 = 0;
    private float curFingerY1 = 0;
    /**
     * Each run scrolls one step toward the edge the fingers rest on and then reposts itself 30 ms
     * later; cancelDoubleFingerLinearMove removes the queued run.
     */
    private Runnable twoFingerMoveRunnable = new Runnable() {
        @Override
        public void run() {
            doCanvasLinearDoubleFingerMove();
            _handler.postDelayed(this, 30);
        }
    };


    public MouseView(Context context) {
        super(context);
        initCommonParam(context);
    }

    public MouseView(Context context, AttributeSet attributeset) {
        super(context, attributeset);
        initCommonParam(context);
    }

    public MouseView(Context context, AttributeSet attributeset, int i) {
        super(context, attributeset, i);
        initCommonParam(context);
    }

    /**
     * 初始化通用参数
     */
    private void initCommonParam(Context context) {
        setGestureListener(context);
        // getWidth and getHeight are still 0 during construction because no layout has happened
        // yet, so the pointer starts at (0, 0) until a move or refreshMoucePosi places it.
        _mouseX = getWidth() / 2f; // 初始位置x值
        _mouseY = getHeight() / 2f; // 初始位置y值
    }

    /**
     * @description: 设置鼠标监听监听
     * @param: [context]
     * @return: void
     */
    private void setGestureListener(Context context) {
        _mGestureDetector = new GestureDetector(context, gestureListener);
        setLongClickable(true);
        // The touch listener hands each event to the detector first; under the platform's dispatch
        // rules onTouchEvent is only called when that call returns false.
        setOnTouchListener((v, event) -> _mGestureDetector.onTouchEvent(event));
    }

    /**
     * @description: 重置鼠标指针
     * @param: [bt]
     * @return: void
     */
    public void setTargetBt(Bitmap bt) {
        // The new bitmap is drawn with its top-left corner at the pointer position on the next
        // draw.
        _TargetBt = bt;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A lift or cancel ends every transient state: long press, left-button drag, scaling, a
        // pending second tap, gesture sampling and any edge scroll.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            Timber.e("手指离开屏幕");
            cancelDoubleFingerLinearMove();
            _isLongClickDown = false;
            _isLeftMouseDown = false;
            _isScaling = false;
            _isSecondDown = false;
            detach_times = 0;
            detach_move_times = 0;
            if (_mouseListener != null) _mouseListener.onTouchUp();
            // _isDoubleFinger still holds the pointer count seen on the previous event, so only a
            // single-finger gesture clears the drag origin here.
            if (_isDoubleFinger) {
                cancelDoubleFingerLinearMove();
                Timber.e("手指离开屏幕 双指");
            } else {
                _drag_last_x = 0;
                _drag_last_y = 0;
                Timber.e("手指离开屏幕 单指");
            }
        }

        // The edge check reads the marker left by the previous move, since onMultiFingerEvent,
        // which sets it, runs later in this call. Finger positions are refreshed on every move so
        // the repeating task follows them.
        if (event.getAction() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 2) {
            if (_twoFingerOnEdge != -1) {//双指在屏幕边缘时
                curFingerX = event.getX(0);
                curFingerY = event.getY(0);
                curFingerX1 = event.getX(1);
                curFingerY1 = event.getY(1);
                // Guarded by _twoFgLinearStarted so repeated moves at an edge queue the task only
                // once.
                if (!_twoFgLinearStarted) {
                    Timber.e("开启匀速移动");
                    _twoFgLinearStarted = true;
                    _handler.post(twoFingerMoveRunnable);
                }

            }
        }

        //拖拽事件
        if (event.getPointerCount() == 1 && _isLeftMouseDown || event.getPointerCount() == 1 && _isLongClickDown) {
            // One finger after a long press, or with the left button held, also moves the pointer
            // and content by per-event finger deltas.
            Timber.e("onDragEvent 拖拽事件");
            onDragEvent(event);
        }
        // Returning true for one or two pointers keeps the event stream coming to this view; three
        // or more pointers return false.
        _pointerCount = event.getPointerCount();
        if (_pointerCount == 2) {
            _isDoubleFinger = true;
            // A second finger ends long-press dragging, so a two-finger gesture never runs
            // together with that drag.
            _isLongClickDown = false;
            onMultiFingerEvent(event);
            return true;
        } else if (_pointerCount == 1) {
            _isDoubleFinger = false;
            _mGestureDetector.onTouchEvent(event);
            return true;
        }
        return false;
    }


    /**
     * @description: 重绘位图
     * @param: [canvas]
     * @return: void
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // The bitmap's top-left corner sits on (_mouseX, _mouseY), so that corner is the pointer's
        // hotspot.
        canvas.drawBitmap(_TargetBt, _mouseX, _mouseY, null);
        canvas.restore();
    }

    /**
     * @description: 根据鼠标所在位置线性移动
     * @param: []
     * @return: void
     */
    private void doCanvasLinearDoubleFingerMove() {
        Timber.e("doCanvasLinearDoubleFingerMove   _twoFingerOnEdge:" + _twoFingerOnEdge);
        // Each axis is checked on its own, so fingers in a corner scroll both ways per tick. Left
        // edge: OnScreenScrollX(-30) unless the right edge is visible; right edge:
        // OnScreenScrollX(30) unless the left is; top: OnScreenScrollY(30) unless the bottom is;
        // bottom: OnScreenScrollY(-30) unless the top is.
        if (isLeftSide(curFingerX) && isLeftSide(curFingerX1)) {
            doScreenDoubleRight(30);
            Timber.e("向左滚");
        }
        if (isRightSide(curFingerX) && isRightSide(curFingerX1)) {
            doScreenDoubleLeft(-30);
            Timber.e("向右滚");

        }
        if (isTopSide(curFingerY) && isTopSide(curFingerY1)) {
            doScreenDoubleBot(30);
            Timber.e("向上滚");

        }
        if (isBotSide(curFingerY) && isBotSide(curFingerY1)) {
            doScreenDoubleTop(-30);
            Timber.e("向下滚");
        }

    }

    /**
     * @description: 线性滑动屏幕到最右边
     * @param: [distance]
     * @return: void
     */
    private void doScreenDoubleRight(float distance) {
        // When the right edge flag is set no scroll is sent for this step.
        if (_isRightOut) {
            _handler.removeCallbacks(twoFingerMoveRunnable);
            Timber.e("到右了");
            return;
        }
        doScrollScreenX(distance);
    }

    /**
     * @description: 是否在屏幕右边
     * @param: [curFingerX]
     * @return: boolean
     */
    private boolean isRightSide(float curFingerX) {
        // Example: with a screen width of 1080, x above 1030 counts as the right edge.
        return curFingerX > _screenWidth - 50;
    }

    /**
     * @description: 线性滑动屏幕到最左边
     * @param: [distance]
     * @return: void
     */
    private void doScreenDoubleLeft(float distance) {
        if (_isLeftOut) {
            _handler.removeCallbacks(twoFingerMoveRunnable);
            Timber.e("到左了");
            return;
        }
        doScrollScreenX(distance);
    }

    /**
     * @description: 线性滑动屏幕到最底部
     * @param: [distance]
     * @return: void
     */
    private void doScreenDoubleBot(float distance) {
        if (_isBottomOut) {
            _handler.removeCallbacks(twoFingerMoveRunnable);
            Timber.e("到底了");
            return;
        }
        doScrollScreenY(distance);
    }

    /**
     * @description: 是否在屏幕底部
     * @param: [curFingerY]
     * @return: boolean
     */
    private boolean isBotSide(float curFingerY) {
        // Example: with a screen height of 1920, y above 1870 counts as the bottom edge.
        return curFingerY > _screenHeight - 50;
    }

    /**
     * @description: 线性滑动屏幕到最顶部
     * @param: [distance]
     * @return: void
     */
    private void doScreenDoubleTop(float distance) {
        if (_isTopOut) {
            _handler.removeCallbacks(twoFingerMoveRunnable);
            Timber.e("到顶了");
            return;
        }
        doScrollScreenY(distance);
    }

    /**
     * @description: 移动画面X
     */
    private void doScrollScreenX(float distance) {
        if (null != _mouseListener) {
            // Only X is negated on the way to the listener: doScrollScreenX(20) reports -20, while
            // doScrollScreenY(20) reports 20.
            _mouseListener.OnScreenScrollX(-distance);
        }
    }

    /**
     * @description: 移动画面Y
     */
    private void doScrollScreenY(float distance) {
        if (null != _mouseListener) {
            _mouseListener.OnScreenScrollY(distance);
        }
    }

    /**
     * @description: 多指事件分发器
     * @param: [event]
     * @return: void
     */
    private void onMultiFingerEvent(MotionEvent event) {
        // A second finger during a held second tap releases the remote left button if that hold
        // had already pressed it, so a drag does not continue into a pinch or pan.
        if (_isSecondDown) {
            _isSecondDown = false;
            setDoubleDragUp();
        }
        // Masking drops the pointer index, so pointer down and up match whichever finger changed.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_POINTER_DOWN:
                // Baseline positions and spacing are taken when the second finger lands, so the
                // first move's deltas are measured from here.
                _isScaling = true;
                _lastTouchX_1 = event.getX(0);
                _lastTouchY_1 = event.getY(0);
                _lastTouchX_2 = event.getX(1);
                _lastTouchY_2 = event.getY(1);
                _lastFingerDis = spacingTwoPoint(_lastTouchX_1, _lastTouchY_1, _lastTouchX_2, _lastTouchY_2);
                Timber.e("ACTION_POINTER_DOWN _lastFingerDis:" + _lastFingerDis);
                break;
            case MotionEvent.ACTION_MOVE: {
                float curX1 = event.getX(0);
                float curY1 = event.getY(0);

                float curX2 = event.getX(1);
                float curY2 = event.getY(1);
                float curDis = spacingTwoPoint(curX1, curY1, curX2, curY2);
                // Until identifyGesture decides, moves only sample the gesture; afterwards each
                // move pans by finger 1's delta or scales by the change in finger spacing.
                if (_isMoving) {
                    onDoubleFingerMove(curX1, _lastTouchX_1, curY1, _lastTouchY_1, curX2, curY2);
                } else if (_isScaleTag) onScale(curDis - _lastFingerDis);
                else identifyGesture(curX1, curY1, curX2, curY2);
                // Baselines are updated on every move, so pan and scale amounts are per-event
                // deltas, not totals since the fingers landed.
                _lastTouchX_1 = curX1;
                _lastTouchX_2 = curX2;
                _lastTouchY_1 = curY1;
                _lastTouchY_2 = curY2;
                _lastFingerDis = curDis;
                break;
            }
            case MotionEvent.ACTION_POINTER_UP:
                Timber.e("ACTION_POINTER_UP");
                cancelDoubleFingerLinearMove();
                // Lifting one finger stores the pointer's quadrant for getQuadrant and clears the
                // classification, so putting a finger back starts a fresh two-sample decision.
                _quadrant = valuateQuadrant();
                _isScaling = false;
                _isScaleTag = false;
                _lastFingerDis = 0;
                _isMoving = false;
                detach_times = 0;
                detach_move_times = 0;
                break;
        }
    }

    /**
     * @description: 判定手势是否是移动手势
     * @param: [curX1, curY1, curX2, curY2]
     * @return: void
     */
    private void identifyGesture(float curX1, float curY1, float curX2, float curY2) {
        float xMovOff1 = curX1 - _lastTouchX_1;
        float yMovOff1 = curY1 - _lastTouchY_1;
        float xMovOff2 = curX2 - _lastTouchX_2;
        float yMovOff2 = curY2 - _lastTouchY_2;
        // A sample where every delta is under 2 pixels is ignored and not counted toward the
        // decision.
        if (Math.abs(xMovOff1) < 2 && Math.abs(yMovOff1) < 2 && Math.abs(xMovOff2) < 2 && Math.abs(yMovOff2) < 2) {
            Timber.e("无成型手势");
            return;
        }
        // atan2 gives each finger's heading in degrees from -180 to 180 with y growing downward:
        // moving right gives 0, down 90, left 180.
        double firstF = getAngle(xMovOff1, yMovOff1);
        double secondF = getAngle(xMovOff2, yMovOff2);
        Timber.e("两根手指方向： firstF：" + firstF + ", secondF:" + secondF);
        // angSub is the angle between the two headings, folded into 0 to 180 when their signs
        // differ: 170 and -170 give 340, folded to 20, a pan; 90 and -90 give 180, a pinch.
        double angSub = 0;
        if (firstF > 0 && secondF > 0) {
            angSub = (firstF - secondF);//正夹角
            Timber.e("if-1 angSub:" + angSub);
        } else if (firstF < 0 && secondF < 0) {
            angSub = (firstF - secondF);//正夹角
            Timber.e("if-2 angSub:" + angSub);
        } else if (firstF > 0 && secondF < 0) {
            angSub = (firstF - secondF);//夹角
            if (angSub > 180) {
                Timber.e("if-3 angSub > 180");
                angSub = 360 - angSub;
            }
            Timber.e("if-3 angSub:" + angSub);
        } else if (firstF < 0 && secondF > 0) {
            angSub = (secondF - firstF);//夹角
            if (angSub > 180) {
                Timber.e("if-4 angSub > 180");
                angSub = 360 - angSub;
            }
            Timber.e("if-4 angSub:" + angSub);
        } else if (firstF == 0 || secondF == 0) {
            // Also reached when one heading is 0 and the other is 0 or negative; angSub is then
            // the other heading, and the abs below handles its sign. Left 180 with right 0 gives
            // 180, a pinch; both moving right give 0, a pan.
            angSub = (firstF + secondF);//夹角
            Timber.e("if-5 angSub:" + angSub);
        }

        // Every counted sample raises detach_times; under 40 degrees apart it also counts as
        // parallel movement.
        detach_times++;
        if (Math.abs(angSub) < 40) {
            detach_move_times++;
            Timber.e("移动");
        } else {
            Timber.e("缩放");
        }
        // The decision happens at the second counted sample: one parallel sample out of two is
        // enough for a pan, and only two non-parallel samples give a scale.
        if (detach_times == 2) {
            if (detach_move_times <= 0) {
                _isScaleTag = true;
                Timber.e("**********************************************判定缩放手势");
            } else {
                _isMoving = true;
                Timber.e(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>判定移动手势");
            }
        }
    }

    /**
     * @description: 取消多指线性移动
     * @param: []
     * @return: void
     */
    private void cancelDoubleFingerLinearMove() {
        _twoFgLinearStarted = false;
        _twoFingerOnEdge = -1;
        _handler.removeCallbacks(twoFingerMoveRunnable);
    }

    /**
     * @description: 双指滑动事件
     * @param: [x1, lastX1, y1, lastY1, x2, y2]
     * @return: void
     */
    private void onDoubleFingerMove(float x1, float lastX1, float y1, float lastY1, float x2, float y2) {
        // When the whole picture is visible there is nothing to pan, so two-finger moves do
        // nothing.
        if (isAllBoardOut()) return;//画面所有边均显示在界面内(未双指移动)
        // Both fingers within 50 pixels of one edge only mark that edge and skip this move,
        // leaving the scrolling to the repeating task. Sides are checked before top and bottom, so
        // a corner marks a side.
        if (isLeftSide(x1) && isLeftSide(x2)) {
            _twoFingerOnEdge = 2;
            return;
        } else if (isRightSide(x1) && isRightSide(x2)) {
            _twoFingerOnEdge = 1;
            return;
        } else if (isTopSide(y1) && isTopSide(y2)) {
            _twoFingerOnEdge = 4;
            return;
        } else if (isBotSide(y1) && isBotSide(y2)) {
            _twoFingerOnEdge = 3;
            return;
        }
        //不在边缘，移动时关闭线性移动
        if (_twoFgLinearStarted) {
            cancelDoubleFingerLinearMove();
        }
        // Only finger 1's delta drives the pan; finger 2 is used only for the edge checks above.
        float xDist = x1 - lastX1;
        float yDist = y1 - lastY1;
        _direct = calcMouseMoveDirect(xDist, yDist);
        // Example: finger 1 moves by (10, 2): _direct becomes 1, distances grow to (15, 3) and are
        // negated to (-15, -3); OnScreenScrollX gets 15 unless the left edge is visible, and
        // OnScreenScrollY gets -3 unless the height fits or the top edge is visible.
        xDist *= 1.5;
        yDist *= 1.5;
        if (isXDireatMove()) {
            xDist = -xDist;
            yDist = -yDist;
            doXDirectDoubleMove(xDist, yDist);
        } else {
            xDist = -xDist;
            yDist = -yDist;
            doYDireactDoubleMove(xDist, yDist);
        }
    }

    /**
     * @description: 获取远端对应位置点
     * @param: [x]
     * @return: int
     */
    final int getRemoteX(float x) {
        // Linear map from the content bounds in view pixels to remote pixels: bounds 100 to 1100
        // with width 1920 map x = 600 to 1920 * 500 / 1000 = 960. The cast truncates toward zero,
        // and the bounds must differ for the division to be finite.
        return (int) (_vedioWidth * (x - _startXLine) / (_endXLine - _startXLine));
    }

    /**
     * @description: 获取远端对应位置点
     * @param: [y]
     * @return: int
     */
    final int getRemoteY(float y) {
        // Same mapping for y, using the vertical bounds and _vedioHeight.
        return (int) (_vedioHeight * (y - _startYLine) / (_endYLine - _startYLine));
    }

    /**
     * @description: 滑动至左边缘线
     * @param: [xdist,ydist]
     * @return: void
     */
    private void doXDirectDoubleMove(float xDist, float yDist) {
        // The main axis scrolls first; the minor axis applies only when top and bottom are not
        // both visible.
        doXDirectDoubleScroll(xDist);
        //提前检测是否需要进入判断
        if (!isHLessThanScreenH()) doYDirectSmallDoubleScroll(yDist);
    }

    /**
     * _direct 1 is checked against the left edge flag and 2 against the right one; vertical codes
     * 3 and 4 do nothing here.
     */
    private void doXDirectDoubleScroll(float xDist) {
        if (_direct == 1) doScreenDoubleLeft(xDist);
        if (_direct == 2) doScreenDoubleRight(xDist);
    }

    /***
     * @description: y方向小幅移动
     * @param: [dist]
     * @return: void
     */
    private void doYDirectSmallDoubleScroll(float dist) {
        // The sign picks which flag may block the step: negative checks the top flag, anything
        // else the bottom flag.
        if (dist < 0) doScreenDoubleTop(dist);
        else doScreenDoubleBot(dist);
    }

    /**
     * @description: 滑动至上下边缘线
     * @param: [xDist,yDist]
     * @return: void
     */
    private void doYDireactDoubleMove(float xDist, float yDist) {
        Timber.e("doYDireactDoubleMove yDist:" + yDist);
        // Vertical counterpart of doXDirectDoubleMove; the horizontal part applies only when the
        // side edges are not both visible.
        doYDirectDoubleScroll(yDist);
        if (!isWLessThanScreen()) doXDirectSmallDoubleScroll(xDist);
    }

    private void doYDirectDoubleScroll(float distance) {
        Timber.e("doYDirectDoubleScroll  _direct:" + _direct);
        if (_direct == 3) doScreenDoubleTop(distance);
        else if (_direct == 4) doScreenDoubleBot(distance);
    }

    /**
     * @description: X方向小幅移动
     * @param: [dist]
     * @return: void
     */
    private void doXDirectSmallDoubleScroll(float dist) {
        if (dist < 0) doScreenDoubleLeft(dist);
        else doScreenDoubleRight(dist);
    }

    /**
     * @description: 缩放方法
     * @param: [disLength]
     * @return: void
     */
    private void onScale(float disLength) {
        // With no listener nothing is sent; the distance is the spacing change since the last
        // move, positive while the fingers spread.
        if (null != _mouseListener) {
            _isScaleTag = true;
            _mouseListener.OnScreenScale(disLength);
        }
    }

    /**
     * @description: 计算两点的空间距离
     * @param: [x1, y1, x2, y2]
     * @return: float
     */
    private float spacingTwoPoint(float x1, float y1, float x2, float y2) {
        // Example: points (0, 0) and (3, 4) are 5 apart.
        float subX = Math.abs(x1 - x2);
        float subY = Math.abs(y1 - y2);
        return (float) Math.sqrt(subX * subX + subY * subY);
    }

    /**
     * @description: 拖拽操作
     * @param: [event]
     * @return: void
     */
    private void onDragEvent(MotionEvent event) {
        // (0, 0) means no drag origin yet, so the first event after a reset only records the
        // position; a touch at exactly (0, 0) also reads as unset.
        if (_drag_last_x == 0 && _drag_last_y == 0) {
            _drag_last_x = event.getX();
            _drag_last_y = event.getY();
            Timber.e("初始化拖动初始值 drag_last_x：" + _drag_last_x + ",drag_last_y:" + _drag_last_y);
        } else {
            // Later events move by the difference from the previous event: going from (200, 300)
            // to (212, 295) moves by (12, -5).
            float distanceX = event.getX() - _drag_last_x;
            float distanceY = event.getY() - _drag_last_y;
            Timber.e("drag distanceX:" + distanceX + ",distanceY:" + distanceY);
            doMouceAndScreenMove(distanceX, distanceY);
            _drag_last_x = event.getX();
            _drag_last_y = event.getY();
        }
    }

    /**
     * @description: 双指滑动时松开处理
     * @param: []
     * @return: void
     */
    final void setDoubleDragUp() {
        // It can be called on every lift or second finger; without a pressed button it does
        // nothing, otherwise it releases at the current pointer position and clears the drag
        // origin.
        if (_isLeftMouseDown) {
            _isLeftMouseDown = false;
            RemoteMsgSenderHelper.getInstance().sendMouceLeftUp(getRemoteX(_mouseX), getRemoteY(_mouseY));
            // Shape code -3 marks the release, matching the -2 sent when onLeftBntDown presses the
            // button.
            _mouseListener.OnMouseShapeChange(-3l);
            _drag_last_x = 0;
            _drag_last_y = 0;
            Timber.e("发送左键弹起");
        }
    }

    /**
     * The detector drives single-finger input: scroll moves the pointer, long press right-clicks,
     * and the double-tap callbacks handle double click and press-and-drag.
     */
    GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            // Each new touch resets the tap counter and records its start time, which is used only
            // for logging.
            tapN = 0;
            dowT = System.currentTimeMillis();
            return true;
        }

        // tapN and dowT are shared between the detector callbacks and the delayed click check
        // below.
        Long dowT;
        int tapN = 0;

        @Override
        public void onShowPress(MotionEvent e) {
            Timber.e("onShowPress");
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            tapN++;
            Timber.e("onShowPress tapN：" + tapN);
            // The check runs 5 ms later and sends a single click only when tapN is exactly 2 at
            // that moment, no scale is active and a listener is set, then resets the counter so
            // the same taps cannot click twice.
            _handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (tapN == 2 && !_isScaling && null != _mouseListener) {
                        tapN = 0;
                        Timber.e("发送单击 识别时间：" + (System.currentTimeMillis() - dowT));
                        RemoteMsgSenderHelper.getInstance().sendMouceSingleClick(getRemoteX(_mouseX), getRemoteY(_mouseY));
                    }
                }
            }, 5);
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent event1, MotionEvent event2, float distanceX, float distanceY) {
            // GestureDetector reports previous minus current position, so negating gives the
            // finger's displacement; nothing moves while touch is disabled, while scaling, or when
            // the last event had more than one finger.
            if (_isCanTouch && !_isScaling && 1 == _pointerCount) doMouceAndScreenMove(-distanceX, -distanceY);
            return false;
        }

        @Override
        public void onLongPress(MotionEvent event) {
            Timber.e("onLongPress");
            // A long press during a pinch, or while the second tap of a double tap is held, is
            // ignored so it cannot interfere with that drag.
            if (_isScaling || _isSecondDown) return;   //取消长按操作
            if (null != _mouseListener) {
                Timber.e("长按 _mouseX：" + _mouseX + ", _mouseY:" + _mouseY);
                // Setting _isLongClickDown makes later single-finger moves also go through
                // onDragEvent until the finger lifts.
                _isLongClickDown = true;
                RemoteMsgSenderHelper.getInstance().sendMouceRightClick(getRemoteX(_mouseX), getRemoteY(_mouseY));
            }
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            Timber.e("onDoubleTapEvent");
            switch (e.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Holding the second tap for 200 ms marks the left button down and starts the
                    // remote press; lifting earlier clears _isSecondDown, so the delayed check
                    // does nothing.
                    _isSecondDown = true;
                    SECOND_DOWN_TIME = System.currentTimeMillis();
                    _handler.postDelayed(() -> {
                        if (_isSecondDown && !_isLeftMouseDown) {
                            _isLeftMouseDown = true;
                            Timber.e("触发拖拽");
                            onLeftBntDown(getRemoteX(_mouseX), getRemoteY(_mouseY));
                        }
                    }, 200);
                    Timber.e("onDoubleTapEvent ACTION_DOWN");
                    break;
                case MotionEvent.ACTION_UP:
                    // Timing example: down at 0 ms and up at 120 ms sends a double click; up at
                    // 250 ms is too late for onDoubleTap, and setDoubleDragUp sends the release
                    // because the 200 ms check has set _isLeftMouseDown.
                    _isSecondDown = false;
                    SECOND_UP_TIME = System.currentTimeMillis();
                    MouseView.this.onDoubleTap();
                    setDoubleDragUp();
                    Timber.e("onDoubleTapEvent ACTION_UP");
                    break;
            }
            return false;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            Timber.e("onSingleTapConfirmed");
            return false;
        }

    };

    /**
     * @description: 延时发送左键按下事件到远端
     * @param: [x, y]
     * @return: void
     */
    private void onLeftBntDown(int x, int y) {
        // The remote press point is offset by 5 pixels on each axis from the mapped pointer
        // position.
        final int FIX_MOUSE_POINT_X = x + 5;
        final int FIX_MOUSE_POINT_Y = y + 5;
        // The press and shape code -2 are sent 150 ms later and only if the button is still marked
        // down, so a lift in between skips them.
        _handler.postDelayed(new Runnable() {
            public void run() {
                if (!_isLeftMouseDown) return;
                _mouseListener.OnMouseShapeChange(-2l);
                RemoteMsgSenderHelper.getInstance().sendMouceLeftDown(FIX_MOUSE_POINT_X, FIX_MOUSE_POINT_Y);
                Timber.e("发送左键按下");
            }
        }, 150);
    }

    /**
     * @description: 给出双指缩放的象限位置
     * @param: []
     * @return: int
     */
    private int valuateQuadrant() {
        // Quadrants follow the math plane with the upper half on top: 2 upper-left, 1 upper-right,
        // 3 lower-left, 4 lower-right. With bounds 0 to 1000 by 0 to 600, a pointer at (700, 200)
        // is in quadrant 1.
        boolean Quadrant_U;
        if (_mouseY - _startYLine < (_endYLine - _startYLine) / 2) Quadrant_U = true;
        else Quadrant_U = false;
        if (_mouseX - _startXLine < (_endXLine - _startXLine) / 2) return Quadrant_U ? 2 : 3;
        else return Quadrant_U ? 1 : 4;
    }

    /**
     * @description: 触摸屏幕时的处理
     * @param: [distanceX, distanceY]
     * @return: void
     */
    final void doMouceAndScreenMove(float distanceX, float distanceY) {
        // The moved flag is set before the jitter filter, so even a sub-pixel move counts for
        // isMouseMoved.
        _mouseMoved = true;
        if (Math.abs(distanceX) < 1 && Math.abs(distanceY) < 1) return;
        // With all edges visible the content cannot scroll, so only the pointer moves, clamped to
        // the content bounds.
        if (isAllBoardOut())//界面没有铺满时
            changeMouseNoScale(distanceX, distanceY);
        else {
            // Otherwise the dominant axis decides which way content may scroll, and the other axis
            // gets the smaller handling in doXDirectMove or doYDireactMove.
            _direct = calcMouseMoveDirect(distanceX, distanceY);
            if (isXDireatMove()) {
                Timber.e("x方向移动  xDist:" + distanceX + ", yDist:" + distanceY + ",_direct：" + _direct);
                doXDirectMove(distanceX, distanceY);
            } else {
                Timber.e("y方向移动  xDist:" + distanceX + ", yDist:" + distanceY + ",_direct：" + _direct);
                doYDireactMove(distanceX, distanceY);
            }
        }
    }

    /**
     * @description: 未铺满屏幕时无放大的鼠标运动
     * @param: [xDist,yDist]
     * @return: void
     */
    private void changeMouseNoScale(float xDist, float yDist) {
        changeMoucePositionX(xDist);
        changeMoucePositionY(yDist);
        freshMouce();
    }

    /**
     * @description: 刷新鼠标
     * @param: []
     * @return: void
     */
    private void freshMouce() {
        // Each change redraws, sends the new remote position and updates the quadrant, in that
        // order.
        invalidate();
        sendMoueInitPositionMove();
        _quadrant = valuateQuadrant();
    }

    /**
     * @description: 滑动至左边缘线
     * @param: [xdist,ydist]
     * @return: void
     */
    private void doXDirectMove(float xdist, float ydist) {
        // Vertically, if top and bottom are both visible the pointer just moves, clamped;
        // otherwise doYDirectSmallScroll may scroll the content too.
        doXDirectScroll(xdist);
        //提前检测是否需要进入判断
        if (isHLessThanScreenH()) changeMoucePositionY(ydist);
        else doYDirectSmallScroll(ydist);
        freshMouce();
    }

    /**
     * @description: 滑动至上下边缘线
     * @param: [xDist,yDist]
     * @return: void
     */
    private void doYDireactMove(float xDist, float yDist) {
        doYDirectScroll(yDist);
        if (isWLessThanScreen()) changeMoucePositionX(xDist);
        else doXDirectSmallScroll(xDist);
        freshMouce();
    }

    /**
     * The sign picks the path here instead of _direct, since this handles the minor axis: zero or
     * positive goes to doScreenLeft.
     */
    private void doXDirectSmallScroll(float dist) {
        if (dist >= 0) {
            Timber.e("向右");
            doScreenLeft(dist, _widthMidleLine);
        } else {
            Timber.e("向左");
            doScreenRight(dist, _widthMidleLine);
        }
    }

    private void doYDirectSmallScroll(float dist) {
        if (dist >= 0) doScreenTop(dist, _heightMidleLine);
        else doScreenBot(dist, _heightMidleLine);
    }

    /**
     * Only _direct 1 or 2 act here.
     */
    private void doXDirectScroll(float xDist) {
        if (_direct == 1) doScreenLeft(xDist, _widthMidleLine);
        if (_direct == 2) doScreenRight(xDist, _widthMidleLine);
    }

    /**
     * The pointer heads for the middle first, then the content scrolls. If the right edge is
     * visible the pointer just moves, clamped; at or past the middle the whole distance scrolls;
     * crossing the middle snaps the pointer to it and still scrolls the full distance. Middle 540,
     * pointer 530, distance 20 gives pointer 540 and OnScreenScrollX(-20).
     */
    private void doScreenLeft(float xdist, float middle) {
        if (_isRightOut) changeMoucePositionX(xdist);
        else if (_mouseX >= middle) doScrollScreenX(xdist);
        else if (_mouseX + xdist > middle) {
            _mouseX = middle;
            doScrollScreenX(xdist);
        } else _mouseX += xdist; //移动鼠标位置
    }

    /***
     * @description: 屏幕向左移动
     * @param: [xdist, middle]
     * @return: void
     */
    private void doScreenRight(float xdist, float middle) {
        // Mirror of doScreenLeft for leftward moves: checked against the left edge flag, snapping
        // when the pointer would go below the middle.
        if (_isLeftOut) changeMoucePositionX(xdist);
        else if (_mouseX <= middle) doScrollScreenX(xdist);
        else if (_mouseX + xdist < middle) {
            _mouseX = middle;
            doScrollScreenX(xdist);
        } else _mouseX += xdist; //移动鼠标位置
    }

    private void doYDirectScroll(float yDist) {
        if (_direct == 3) {
            Timber.e("向下");
            doScreenTop(yDist, _heightMidleLine);
        } else if (_direct == 4) {
            Timber.e("向上");
            doScreenBot(yDist, _heightMidleLine);
        }

    }

    /**
     * Vertical counterpart of doScreenLeft, using the bottom edge flag, _heightMidleLine and
     * OnScreenScrollY.
     */
    private void doScreenTop(float yDist, float middle) {
        if (_isBottomOut) changeMoucePositionY(yDist);
        else if (_mouseY >= middle) doScrollScreenY(yDist);
        else if (_mouseY + yDist > middle) {
            _mouseY = middle;
            doScrollScreenY(yDist);
        } else _mouseY += yDist; //移动鼠标位置
    }

    /***
     * @description: 屏幕向上移动
     * @param: [ydist, middle]
     * @return: void
     */
    private void doScreenBot(float yDist, float middle) {
        // Vertical counterpart of doScreenRight, checked against the top edge flag.
        if (_isTopOut) changeMoucePositionY(yDist);
        else if (_mouseY <= middle) doScrollScreenY(yDist);
        else if (_mouseY + yDist < middle) {
            _mouseY = middle;
            doScrollScreenY(yDist);
        } else _mouseY += yDist; //移动鼠标位置
    }

    /**
     * @description: 是否在屏幕左边
     * @param: [msx]
     * @return: boolean
     */
    private boolean isLeftSide(float msx) {
        // Within 50 pixels of the left edge, regardless of screen size.
        return msx < 50;
    }

    /**
     * @description: 是否在屏幕上边
     * @param: [msy]
     * @return: boolean
     */
    private boolean isTopSide(float msy) {
        return msy < 50;
    }

    /***
     * @description: 改变鼠标位置X
     * @param: [xDist]
     * @return: void
     */
    private void changeMoucePositionX(float xDist) {
        // Clamps to the content bounds: with bounds 100 to 1100, pointer 1090 and distance 30 ends
        // at 1100.
        _mouseX += xDist;
        if (_mouseX < _startXLine) _mouseX = _startXLine;
        else if (_mouseX > _endXLine) _mouseX = _endXLine;
    }

    /***
     * @description: 改变鼠标位置Y
     * @param: [yDist]
     * @return: void
     */
    private void changeMoucePositionY(float yDist) {
        _mouseY += yDist;
        if (_mouseY < _startYLine) _mouseY = _startYLine;
        else if (_mouseY > _endYLine) _mouseY = _endYLine;
    }

    /***
     * @description: 界面宽的方向是否小于屏幕宽
     * @param: []
     * @return: boolean
     */
    private boolean isWLessThanScreen() {
        // Both side edges visible means the picture is no wider than the screen.
        return _isLeftOut && _isRightOut;
    }

    /**
     * @description: 界面是否是按x方向移动
     * @param: []
     * @return: boolean
     */
    private boolean isXDireatMove() {
        // Codes 1 and 2 from calcMouseMoveDirect are horizontal, 3 and 4 vertical.
        return _direct == 1 || _direct == 2;
    }

    /**
     * @description: 是否小于屏幕高
     * @param: []
     * @return: boolean
     */
    private boolean isHLessThanScreenH() {
        return _isTopOut && _isBottomOut;
    }

    /**
     * @description: 四个边界是否均已显示在屏幕内
     * @param: []
     * @return: boolean
     */
    private boolean isAllBoardOut() {
        // True only when all four edges are visible, which the move code takes as the whole
        // picture being on screen.
        return _isLeftOut && _isRightOut & _isTopOut && _isBottomOut;
    }

    /**
     * 判定是否为双击，是则发送双击
     */
    public void onDoubleTap() {
        // A double click needs the second tap to last between 1 and 199 ms: 120 ms qualifies, 0 ms
        // and 200 ms do not.
        Boolean isDoubleTap = ((SECOND_UP_TIME - SECOND_DOWN_TIME) > 0 && (SECOND_UP_TIME - SECOND_DOWN_TIME) < 200);
        if (!_isScaling && isDoubleTap && (null != _mouseListener)) {
            Timber.e("双击 _mouseX：" + _mouseX + ", _mouseY:" + _mouseY);
            RemoteMsgSenderHelper.getInstance().sendMouceDoubleClick(getRemoteX(_mouseX), getRemoteY(_mouseY));
        }
    }

    /**
     * @description: 设置vediowh
     * @param: [vw, vh]
     * @return: void
     */
    public void setVedioWH(int vw, int vh) {
        this._vedioWidth = vw;
        this._vedioHeight = vh;
    }

    /**
     * 手动刷新鼠标位置
     */
    public void refreshMoucePosi(float x, float y) {
        // Posted to the main-thread handler so other threads can move the pointer; the position is
        // used as given, without clamping to the bounds.
        _handler.post(() -> {
            float xOffset = Math.abs(_mouseX - x);
            float yOffset = Math.abs(_mouseY - y);
            // An unchanged position causes no redraw and no remote message.
            if (xOffset == 0 && yOffset == 0) return;
            _mouseX = x;
            _mouseY = y;
            invalidate();
            sendMoueInitPositionMove();
        });
    }

    /**
     * @description: 发送鼠标初始位置
     * @param: []
     * @return: void
     */
    private void sendMoueInitPositionMove() {
        // Called after each local pointer change to send the current position in remote pixels.
        RemoteMsgSenderHelper.getInstance().sendMouceMove(getRemoteX(_mouseX), getRemoteY(_mouseY));
    }

    /**
     * @description: 计算鼠标滑动方向
     * @param: [xdist,ydist]
     * @return: int
     */
    private int calcMouseMoveDirect(float xdist, float ydist) {
        // Codes: 1 right, 2 left, 3 down, 4 up; ties go to the horizontal axis and zero goes to
        // the negative code, so (3, -5) gives 4, (4, 4) gives 1 and (0, 0) gives 2.
        if (Math.abs(xdist) >= Math.abs(ydist)) return xdist > 0 ? 1 : 2;
        else return ydist > 0 ? 3 : 4;
    }


    /**
     * @description: 获取角度
     * @param: [xdist,ydist]
     * @return: double
     */
    private double getAngle(float xdist, float ydist) {
        return Math.atan2(ydist, xdist) * 180 / Math.PI;
    }

    /***
     * @description: 设置边界线的坐标
     * @param: [startX, endX, startY, endY]
     * @return: void
     */
    public void setBoardValue(float startX, float endX, float startY, float endY) {
        // View-pixel bounds of the shown picture; they clamp the pointer, map it to remote pixels
        // and split it into quadrants.
        _startXLine = startX;
        _endXLine = endX;
        _startYLine = startY;
        _endYLine = endY;
    }

    /**
     * @description: 设置画面各个边界的状态
     * @param: [left, right, top, bot]
     * @return: void
     */
    public void setAllBoarderOut(boolean left, boolean right, boolean top, boolean bot) {
        // Each flag is true when that edge of the picture is visible; they decide whether moves
        // scroll the content or only shift the pointer.
        _isLeftOut = left;
        _isRightOut = right;
        _isTopOut = top;
        _isBottomOut = bot;
    }

    /**
     * 获取鼠标位置
     */
    public float get_mouseX() {
        return _mouseX;
    }

    public float get_mouseY() {
        return _mouseY;
    }

    public int getQuadrant() {
        return _quadrant;
    }

    public void setScreenWidth(int width) {
        _screenWidth = width;
        // Integer division: a width of 1081 gives a middle of 540.
        _widthMidleLine = width / 2;
    }

    public void setScreenHeight(int height) {
        _screenHeight = height;
        _heightMidleLine = height / 2;
    }

    public boolean isMouseMoved() {
        return _mouseMoved;
    }

    public void setMouseMoved(boolean boo) {
        // Lets the owner clear the flag after reading it; doMouceAndScreenMove sets it again on
        // the next move.
        _mouseMoved = boo;
    }

    public void setCanTouch(Boolean bo) {
        _isCanTouch = bo;
    }

    public void set_mouseListener(MouseListener _mouseListener) {
        this._mouseListener = _mouseListener;
    }

    /**
     * Owner callbacks: X scroll distances arrive negated relative to the internal ones and Y
     * unchanged, scale gets the spacing change, shape gets -2 on left press and -3 on release, and
     * onTouchUp fires on each lift or cancel that reaches onTouchEvent.
     */
    public interface MouseListener {
        void OnScreenScrollX(float distance);

        void OnScreenScrollY(float distance);

        void OnMouseShapeChange(Long shape_state);

        void OnScreenScale(float distance);

        void onTouchUp();
    }
}
