/*
 * A View overlay that maps touches inside a board rectangle onto a remote screen and draws a
 * fading ripple where clicks land. setBoardValue sets the rectangle and setVedioWH the remote
 * size; getRemoteX/getRemoteY scale view points into remote pixels. One-finger input goes through
 * a GestureDetector with TouchGestureListener. Two-finger input runs in onMultiFingerEvent, which
 * first classifies the gesture as pinch or joint move and then reports scale deltas to
 * MouseListener. Scroll requests go to MouseListener and are blocked per edge by the flags from
 * setAllBoarderOut; mouse commands go to RemoteMsgSenderHelper.
 */
package com.gartedor.remote.opengl.touch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.gartedor.remote.entity.CircleEntity;
import com.gartedor.remote.ui.widget.RemoteMsgSenderHelper;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class TouchView extends View {

    public interface MouseListener {
        void OnScreenScale(float scale);

        void OnScreenScrollX(float x);

        void OnScreenScrollY(float y);

        void onTouchUp();
    }

    /**
     * Main-looper handler shared with TouchGestureListener for its delayed click and drag
     * runnables.
     */
    Handler _handler = new Handler(Looper.getMainLooper());

    private Paint _paint; //画笔

    private List<CircleEntity> _circleList = new ArrayList<>();

    /**
     * Redraws every 25 ms while ripples remain, then one final redraw clears the last frame and
     * the loop stops.
     */
    private Runnable circleRunnable = new Runnable() {
        @Override
        public void run() {
            if (_circleList.size() > 0) {
                postInvalidate();
                _handler.postDelayed(this, 25);
            } else {
                postInvalidate();
                _handler.removeCallbacks(this);
            }
        }
    };

    MouseListener _mouseListener;

    public void set_mouseListener(MouseListener mouseListener) {
        _mouseListener = mouseListener;
    }

    /**
     * Last click point or two-finger midpoint in view coordinates; reset to 0 on pointer up.
     */
    float _mouseScaleX = 0;
    float _mouseScaleY = 0;
    private boolean _mouseMoved = true;
    int _pointerCount = 1;
    Boolean _isScaling = false;
    private float _startYLine = 0;
    private float _endYLine = 0;
    private float _startXLine = 0;
    private float _endXLine = 0;
    private Boolean _isLeftOut=true, _isRightOut=true;
    private Boolean _isTopOut=true, _isBottomOut=true;
    private int _vedioWidth = 0; // 视频宽度
    private int _vedioHeight = 0; // 视频高度
    /**
     * Main scroll direction from calcMouseMoveDirect: 1 and 2 are horizontal, 3 and 4 vertical.
     */
    int _direct = 1;
    /**
     * Quadrant of the two-finger midpoint: 1 top-right, 2 top-left, 3 bottom-left, 4 bottom-right.
     */
    private int _quadrant = 2;
    private int _screenWidth = 0;
    private int _screenHeight = 0;
    private float _widthMidleLine = 0;
    private float _heightMidleLine = 0;
    /**
     * Down and up times of the second tap; onDoubleTap compares them against a 200 ms window.
     */
    long SECOND_DOWN_TIME = 0L;
    long SECOND_UP_TIME = 0L;
    Boolean _isSecondDown = false;
    Boolean _isLeftMouseDown = false;
    Boolean _isLongClickDown = false;

    private Boolean _isDoubleFinger = true;

    private Boolean _isScaleTag = false;
    /**
     * Counts classified two-finger move samples; a pinch is decided only when it reaches exactly
     * 2.
     */
    private int detach_times = 0; //用来判断 大拇指 与 小拇指 分离的次数
    /**
     * How many of those samples had both fingers moving in nearly the same direction.
     */
    private int detach_move_times = 0;
    private float _lastFingerDis = 0f;
    private float _lastTouchX_1 = 0;
    private float _lastTouchX_2 = 0;
    private float _lastTouchY_1 = 0;
    private float _lastTouchY_2 = 0;

    public TouchView(Context context) {
        super(context);
        setGestureListener(context);
        initPaint();
    }

    public TouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGestureListener(context);
        initPaint();
    }

    public TouchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGestureListener(context);
        initPaint();
    }

    private GestureDetector.SimpleOnGestureListener gestureListener = new TouchGestureListener(this);

    private GestureDetector _mGestureDetector;

    private void setGestureListener(Context context) {
        _mGestureDetector = new GestureDetector(context, gestureListener);
        this.setLongClickable(true);
        // The detector's result is the listener's return value. When that is false, the view's own
        // onTouchEvent also runs.
        this.setOnTouchListener((v, event) -> _mGestureDetector.onTouchEvent(event));
    }

    /**
     * Each ripple starts at radius 10. Removing then reposting the runnable keeps a single
     * animation loop however many clicks arrive.
     */
    void addCircle(float x, float y) {
        CircleEntity circleEntity = new CircleEntity(x, y, 10);
        _circleList.add(circleEntity);
        _handler.removeCallbacks(circleRunnable);
        _handler.post(circleRunnable);
    }

    private void initPaint() {
        _paint = new Paint();
        _paint.setStyle(Paint.Style.FILL);
        _paint.setAntiAlias(true);
        _paint.setColor(Color.parseColor("#FF6699"));
        _paint.setAlpha(230);
    }

    public void setVedioWH(int w, int h) {
        _vedioWidth = w;
        _vedioHeight = h;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        // Up or cancel ends every press, drag and scale mode, and resets the pinch classifier for
        // the next gesture.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            _isLongClickDown = false;
            _isLeftMouseDown = false;
            _isScaling = false;
            _isSecondDown = false;
            detach_times = 0;
            detach_move_times = 0;
            if (_mouseListener != null) {
                _mouseListener.onTouchUp();
            }
        }
        // While a double-tap drag or long press is held with one finger, each event moves the
        // remote mouse to the finger.
        if (event.getPointerCount() == 1 && _isLeftMouseDown || event.getPointerCount() == 1 && _isLongClickDown) {
            Timber.e("onDragEvent 拖拽事件 发送移动");
            sendDoubleMousePosi(event.getX(), event.getY());
        }
        // Stored for onScroll, which pans only when this is 1.
        _pointerCount = event.getPointerCount();
        if (_pointerCount == 2) { //多指手势
            _isDoubleFinger = true;
            _isLongClickDown = false;
            onMultiFingerEvent(event);
            return true;
        } else if (_pointerCount == 1) {
            _isDoubleFinger = false;
            return true;
        }
        // Three or more pointers are not handled.
        return false;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the animation loop so the handler does not keep redrawing a detached view.
        _handler.removeCallbacks(circleRunnable);
        _circleList.clear();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        drawCircle(canvas);
        canvas.restore();
    }

    /**
     * 绘制轨迹
     * @param canvas
     */
    private void drawCircle(Canvas canvas) {
        if (_circleList.size() > 0) {
            for (int i = 0; i < _circleList.size(); ) {
                CircleEntity circle = _circleList.get(i);
                // Radius grows by 5 from 10 per frame, so it reaches exactly 65 after eleven draws
                // (about 275 ms at 25 ms). The circle is removed on that frame without being
                // drawn.
                if (circle.getRadius() == 65) {
                    _circleList.remove(i);
                    continue;
                } else {
                    i++;
                }
                float mRadius = circle.getRadius() - 10;

                // Alpha falls 20 per 5 px of growth: radius 10 gives 230 and radius 60 gives 230 -
                // 50/5*20 = 30.
                int r = (int) (230 - ((mRadius == 0) ? 0 : (mRadius / 5 * 20)));
                _paint.setAlpha(r);
                canvas.drawCircle(circle.getX(), circle.getY(), circle.getRadius(), _paint);
                circle.setRadius(circle.getRadius() + 5);
                // i was already advanced, so i - 1 writes the circle back to the slot it was read
                // from.
                int index = (i - 1 < 0) ? 0 : i - 1;
                _circleList.set(index, circle);
            }
        }
    }

    /**
     * 双击事件 发送鼠标移动
     * @param x
     * @param y
     */
    public void sendDoubleMousePosi(float x, float y) {
        if (_isScaling) { // 从放大事件中触发不执行后续事件
            return;
        }
        RemoteMsgSenderHelper.getInstance().sendMouceMove(getRemoteX(x).intValue(), getRemoteY(y).intValue());
    }

    private void onMultiFingerEvent(MotionEvent event) {
        // A second finger ends a double-tap drag, releasing the remote left button.
        if (_isSecondDown) { // 第二根手指按下时结束双击拖动
            _isSecondDown = false;
            setDoubleDragUp(event.getX(), event.getY());
        }

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            // The second finger landed. Start positions, midpoint, quadrant and finger gap become
            // the baseline for the following moves.
            case MotionEvent.ACTION_POINTER_DOWN: {
                _isScaling = true;
                _lastTouchX_1 = event.getX(0);
                _lastTouchY_1 = event.getY(0);
                _lastTouchX_2 = event.getX(1);
                _lastTouchY_2 = event.getY(1);
                _mouseScaleX = (_lastTouchX_1 + _lastTouchX_2) / 2;
                _mouseScaleY = (_lastTouchY_1 + _lastTouchY_2) / 2;
                _mouseMoved=true;
                _quadrant = valuateQuadrant();
                _lastFingerDis = spacingTwoPoint(_lastTouchX_1, _lastTouchY_1, _lastTouchX_2, _lastTouchY_2);
                Timber.e("ACTION_POINTER_DOWN _lastFingerDis:" + _lastFingerDis);
            }
            break;
            case MotionEvent.ACTION_POINTER_UP: {
                Timber.e("ACTION_POINTER_UP");
                _isScaling = false;
                _isScaleTag = false;
                _lastFingerDis = 0;
                detach_times = 0;
                detach_move_times = 0;
                _mouseScaleX = 0;
                _mouseScaleY = 0;
            }
            break;
            // After a pinch is decided, each move reports the gap change. For example, a gap going
            // from 300 to 320 reports +20, so spreading is positive. Until then, samples are sent
            // to identifyGesture.
            case MotionEvent.ACTION_MOVE: {
                float moveX_1 = event.getX(0);
                float moveY_1 = event.getY(0);
                float moveX_2 = event.getX(1);
                float moveY_2 = event.getY(1);
                float newFingerDis = spacingTwoPoint(moveX_1, moveY_1, moveX_2, moveY_2);
                if (_isScaleTag) {
                    onScale(newFingerDis - _lastFingerDis);
                } else {
                    identifyGesture(moveX_1, moveY_1, moveX_2, moveY_2);
                }
                // Updated on every move so that each offset and gap change is relative to the
                // previous event, not the gesture start.
                _lastTouchX_1 = moveX_1;
                _lastTouchX_2 = moveX_2;
                _lastTouchY_1 = moveY_1;
                _lastTouchY_2 = moveY_2;
                _lastFingerDis = newFingerDis;
            }
            break;
        }
    }

    final Long getRemoteX(float x) {
        return (long) ((x - _startXLine) * _vedioWidth / (_endXLine - _startXLine));
    }

    final Long getRemoteY(float y) {
        return (long) ((y - _startYLine) * _vedioHeight / (_endYLine - _startYLine));
    }

    /**
     * 结束拖动事件 发送左键松开
     * @param x
     * @param y
     */
    final void setDoubleDragUp(float x, float y) { //发送鼠标左键抬起
        if (_isLeftMouseDown) { // 长按放开
            _isLeftMouseDown = false;
            RemoteMsgSenderHelper.getInstance().sendMouceLeftUp(getRemoteX(x).intValue(), getRemoteY(y).intValue());
            Timber.e("发送左键弹起");
        }
    }

    private int valuateQuadrant() {
        // Screen Y grows downward, so the upper half of the board counts as up.
        boolean isUp = (_mouseScaleY - _startYLine) < (_endYLine - _startYLine) / 2;
        boolean isLeft = (_mouseScaleX - _startXLine) < (_endXLine - _startXLine) / 2;
        if (isLeft) {
            return isUp ? 2 : 3;
        } else {
            return isUp ? 1 : 4;
        }
    }

    private float spacingTwoPoint(float p1x, float p1y, float p2x, float p2y) {
        float floatX = Math.abs(p1x - p2x);
        float floatY = Math.abs(p1y - p2y);
        return (float) Math.sqrt(floatX * floatX + floatY * floatY);
    }

    private void onScale(float scale) {
        if (_mouseListener != null) {
            _isScaleTag = true;
            _mouseListener.OnScreenScale(scale);
        }
    }

    /**
     * 判断是否为缩放手势
     *
     * @param moveX_1
     * @param moveY_1
     * @param moveX_2
     * @param moveY_2
     */
    private void identifyGesture(float moveX_1, float moveY_1, float moveX_2, float moveY_2) {
        float first_move_offset_x = moveX_1 - _lastTouchX_1;
        float first_move_offset_y = moveY_1 - _lastTouchY_1;
        float second_move_offset_x = moveX_2 - _lastTouchX_2;
        float second_move_offset_y = moveY_2 - _lastTouchY_2;

        if (Math.abs(first_move_offset_x) < 2 && Math.abs(first_move_offset_y) < 2 &&
                Math.abs(second_move_offset_x) < 2 && Math.abs(second_move_offset_y) < 2) {
            Timber.e("无成型手势");
            return;
        }

        // 通过计算 两个手指 是否为 同方向移动 来判定是 缩放 还是 移动 手势
        double flafF = getAngle(first_move_offset_x, first_move_offset_y);
        double flasF = getAngle(second_move_offset_x, second_move_offset_y);
        double angSub = 0;
        Timber.e("两根手指方向： flafF：" + flafF + ", flasF:" + flasF);
        if (flafF > 0 && flasF > 0) { // 0° - 180
            angSub = (flafF - flasF); // 180° - 0
            Timber.e("if-1 angSub:" + angSub);
        } else if (flafF < 0 && flasF < 0) { // 180° - 360
            angSub = (flafF - flasF); // 180° - 0
            Timber.e("if-2 angSub:" + angSub);
        } else if (flafF > 0 && flasF < 0) {// 0° - 180   第四象限 180° - 360
            angSub = (flafF - flasF); // 180° - 360
            // For opposite-sign angles the raw difference can exceed 180; folding it keeps the
            // smaller angle between the two directions, e.g. 170 - (-170) = 340 becomes 20.
            if (angSub > 180) {
                Timber.e("if-3 angSub > 180");
                angSub = 360 - angSub;
            }
            Timber.e("if-3 angSub:" + angSub);
        } else if (flafF < 0 && flasF > 0) {// 0° - 180   第四象限 180° - 360

            angSub = (flasF - flafF); // 180° - 360
            if (angSub > 180) {
                Timber.e("if-4 angSub > 180");
                angSub = 360 - angSub;
            }
            Timber.e("if-4 angSub:" + angSub);
        } else if (flafF == 0 || flasF == 0) {
            angSub = (flafF + flasF);
            Timber.e("if-5 angSub:" + angSub);
        }
        detach_times++; // 只要执行到这里 detach_times 即可

        if (Math.abs(angSub) < 20) {//移动
            detach_move_times++;
            Timber.e("移动");
        } else {
            Timber.e("缩放");
        }

        //只有 detach_times 大于1 且 连续多次 发生大角度移动时 判断成型手势为 缩放；
        if (detach_times == 2 && (detach_move_times <= 0)) {
            _isScaleTag = true;
            Timber.e("**********************************************判定缩放手势");
        }
    }

    /**
     * Degrees, matching the 20° threshold in identifyGesture.
     */
    private double getAngle(float x, float y) {
        return Math.atan2(y, x) * 180 / Math.PI;
    }

    /**
     * 处理双击移动，包括XDirect方向和yDirect方向，分别计算
     *
     * @param xDist
     * @param yDist
     */
    final void doXDirectDoubleMove(float xDist, float yDist) {
        doXDirectDoubleScroll(xDist);
        // The cross-axis scroll is skipped when both top and bottom are flagged out.
        if (!isHLessThanScreenH()) { // 竖方向不小于屏幕
            doYDirectSmallDoubleScroll(yDist);
        }
    }

    /**
     * 以横方向为主要滚动方向时
     *
     * @param xDist
     */
    private void doXDirectDoubleScroll(float xDist) {
        // Direct 1 (finger moving left) is blocked at the right edge; direct 2 is blocked at the
        // left edge.
        if (_direct == 1) {
            doScreenDoubleLeft(xDist);
        }
        if (_direct == 2) {
            doScreenDoubleRight(xDist);
        }

    }

    /**
     * 方向小于屏幕高度时
     *
     * @return
     */
    private boolean isHLessThanScreenH() {
        return _isTopOut &&_isBottomOut;
    }

    /**
     * 以横方向为主要滚动轴，竖方向滚动小于一定值，处理竖方向大于屏幕大小情况
     *
     * @param yDist
     */
    private void doYDirectSmallDoubleScroll(float yDist) {
        // Non-negative yDist (finger moving up, given the detector's previous-minus-current sign)
        // uses the bottom-edge check; negative uses the top-edge check.
        if (yDist >= 0) { // 上滑
            doScreenDoubleTop(yDist);
        } else { // 下滑

            doScreenDoubleBot(yDist);
        }
    }

    /**
     * double 移动，向左
     *
     */
    private void doScreenDoubleLeft(float xDist) {
        if (_isRightOut) { // 已经到右边界，不再移动
            Timber.e("到右了");

        } else {
            doScrollScreenX(xDist);
        }
    }

    /**
     * double 移动，向右
     *
     */
    private void doScreenDoubleRight(float xDist) {
        if (_isLeftOut) { // 已经到左边界，不再移动
            Timber.e("到左了");

        } else {
            doScrollScreenX(xDist);
        }
    }

    /**
     * double 移动，向上
     *
     */
    private void doScreenDoubleTop(float yDist) {
        if (_isBottomOut) { // 已经到底边界，不再移动
            Timber.e("底部贴边");

        } else {
            doScrollScreenY(yDist);
        }
    }

    /**
     * double 移动，向下
     *
     */
    private void doScreenDoubleBot(float yDist) {
        if (_isTopOut) { // 已经到顶，不再移动
            Timber.e("顶了贴边");
        } else {
            doScrollScreenY(yDist);
        }
    }

    /**
     * 屏幕左右移动
     *
     * @param xDist
     */
    private void doScrollScreenX(float xDist) {
        if (_mouseListener != null) {
            // X distance is negated before reporting while Y is passed unchanged, so listeners
            // receive opposite sign conventions per axis.
            _mouseListener.OnScreenScrollX(-xDist);
        }
    }

    /**
     * 屏幕上下移动
     */
    private void doScrollScreenY(float yDist) {
        if (_mouseListener != null) {
            _mouseListener.OnScreenScrollY(yDist);
        }
    }

    /**
     * 以竖方向为主要滚动轴的双击移动
     *
     * @param xDist
     * @param yDist
     */
    final void doYDireactDoubleMove(float xDist, float yDist) {
        Timber.e("doYDireactDoubleMove yDist:" + yDist);
        doYDirectDoubleScroll(yDist);
        if (!isWLessThanScreen()) {
            doXDirectSmallDoubleScroll(xDist);
        }
    }

    /**
     * 以竖方向为主要滚动轴的双击移动
     *
     * @param yDist
     */
    private void doYDirectDoubleScroll(float yDist) {
        Timber.e("doYDirectDoubleScroll  _direct:" + _direct);
        // Only directions 3 and 4 scroll here; this path is reached when Y dominates.
        if (_direct == 3) {
            doScreenDoubleTop(yDist);
        } else if (_direct == 4) {
            doScreenDoubleBot(yDist);
        }
    }

    /**
     * 横方向是否小于宽度
     *
     * @return
     */
    private boolean isWLessThanScreen() {
        return _isLeftOut &&_isRightOut ;
    }

    /**
     * 双击竖直，但是横方向当做小事件处理（双击），主要处理横方向小于屏幕大小情况
     *
     * @param xDist
     */
    private void doXDirectSmallDoubleScroll(float xDist) {
        // Cross-axis X scroll picks its edge check by the sign of xDist rather than by _direct.
        if (xDist >= 0) {
            doScreenDoubleLeft(xDist);
        } else {
            doScreenDoubleRight(xDist);
        }
    }

    /**
     * 双击事件，发送双击事件
     *
     * @param x
     * @param y
     */
    public void onDoubleTap(float x, float y) {
        // Double click only if the second tap lasted strictly between 0 and 200 ms.
        Boolean isDoubleTap = (SECOND_UP_TIME - SECOND_DOWN_TIME) > 0 && (SECOND_UP_TIME - SECOND_DOWN_TIME) < 200 ? true : false;
        if (!_isScaling && isDoubleTap && _mouseListener != null) {
            Timber.e("双击 x：" + x + ", y:" + y);
            RemoteMsgSenderHelper.getInstance().sendMouceDoubleClick(getRemoteX(x).intValue(), getRemoteY(y).intValue());
        }
    }

    /**
     * 计算主方向
     *
     * @param xDist
     * @param yDist
     * @return
     */
    final int calcMouseMoveDirect(float xDist, float yDist) {
        int direct = 0;
        // Ties go to horizontal. Positive xDist gives 1 and negative 2; for vertical, positive
        // gives 3 and negative 4. A zero distance maps to 2 or 4.
        if (Math.abs(xDist) >= Math.abs(yDist)) { // 横向移动为主方向
            direct = xDist > 0 ? 1 : 2;
        } else {
            direct = yDist > 0 ? 3 : 4;
        }
        return direct;
    }

    /**
     * 判断是否为X轴主要移动方向
     *
     * @return
     */
    final boolean isXDirectMove() {
        return _direct == 1 || _direct == 2 ;
    }

    /**
     * 设置参考线
     *
     * @param startX
     * @param endX
     * @param startY
     * @param endY
     */
    public void setBoardValue(float startX, float endX, float startY, float endY) {
        _startXLine = startX;
        _endXLine = endX;
        _startYLine = startY;
        _endYLine = endY;
    }

    public void setAllBoarderOut(boolean left_out, boolean right_out , boolean top_out, boolean bottom_out) {
        _isLeftOut = left_out;
        _isRightOut = right_out;
        _isTopOut= top_out;
        _isBottomOut = bottom_out;

    }

    /**
     * 判断是否在屏幕外
     *
     * @param event
     * @return
     */
    final boolean isActive(MotionEvent event) {
        // True when the point lies outside the board rectangle; the edges count as inside.
        return !(event.getX() >= _startXLine && event.getX() <= _endXLine && event.getY() >= _startYLine && event.getY() <= _endYLine);
    }

    public float get_mouseX() {
        return _mouseScaleX;
    }

    public float get_mouseY() {
        return _mouseScaleY;
    }

    public int getQuadrant() {
        return _quadrant;
    }

    public void setScreenWidth(int _screenWidth) {
        this._screenWidth = _screenWidth;
        this._widthMidleLine = _screenWidth / 2.0F;
    }

    public void setScreenHeight(int _screenHeight) {
        this._screenHeight = _screenHeight;
        this._heightMidleLine = _screenHeight / 2.0F;
    }

    public boolean isMouseMoved() {
        return _mouseMoved;
    }

    public void setMouseMoved(boolean _mouseMoved) {
        this._mouseMoved = _mouseMoved;
    }

    /**
     * Lets the owner overwrite the stored mouse point from outside touch handling.
     */
    public void refreshMoucePosi(float probeMouceScaleX, float probeMouceScaleY) {
        _mouseScaleX = probeMouceScaleX;
        _mouseScaleY = probeMouceScaleY;
    }
}
