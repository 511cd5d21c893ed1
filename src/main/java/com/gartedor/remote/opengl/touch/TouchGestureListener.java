/*
 * Turns GestureDetector callbacks from TouchView into remote mouse commands. A tap sends a left
 * click, a long press sends a right click, a one-finger scroll pans the view through TouchView's
 * scroll helpers, and a double tap sends either a double click or a press-and-drag. Every callback
 * first calls isActive and ignores points outside the board rectangle. State is shared with
 * TouchView through its package-private flags and timestamps, which TouchView.onTouchEvent also
 * reads and resets. Delayed work is posted on TouchView's main-looper handler.
 */
package com.gartedor.remote.opengl.touch;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.gartedor.remote.ui.widget.RemoteMsgSenderHelper;

import timber.log.Timber;

class TouchGestureListener extends GestureDetector.SimpleOnGestureListener {
    final TouchView touchView;
    /**
     * Counts tap-ups since the last onDown. onDown resets it to 0, so a pending click is dropped
     * if a new press lands inside the 5 ms delay.
     */
    int tapN = 0;

    TouchGestureListener(TouchView touchView) {
        super();
        this.touchView = touchView;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) { // 单击轻放  发送左键单击 设置鼠标位置
        // isActive returns true when the point is outside the board rectangle, so taps there are
        // swallowed.
        if (touchView.isActive(event)) {
            Timber.e("onSingleTapUp范围外");
            return true;
        }
        tapN++;
        Timber.e("onShowPress tapN：" + tapN);
        final float tapX = event.getX();
        final float tapY = event.getY();
        // After 5 ms the click is sent only if this is still the single tap since the last down,
        // no two-finger scale is active, and a listener is set. The tap point is kept in
        // _mouseScaleX/_mouseScaleY and also drawn as a ripple circle.
        touchView._handler.postDelayed(() -> {
            if (tapN == 1 && !touchView._isScaling && touchView._mouseListener != null) {
                tapN = 0;
                Timber.e("发送单击 识别时间：" + (System.currentTimeMillis() - dowT));
                touchView._mouseScaleX = tapX;
                touchView._mouseScaleY = tapY;
                RemoteMsgSenderHelper.getInstance().sendMouceSingleClick(touchView.getRemoteX(touchView._mouseScaleX).intValue(),
                        touchView.getRemoteY(touchView._mouseScaleY).intValue());
                touchView.addCircle(touchView._mouseScaleX, touchView._mouseScaleY);
                Timber.e("单击位置 _mouseScaleX：" + touchView._mouseScaleX + ", _mouseScaleY:" + touchView._mouseScaleY);
            }
        }, 5);
        return false;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {
        Timber.e("onShowPress");
    }

    @Override
    public void onLongPress(MotionEvent event) { // 长按触发
        Timber.e("onLongPress");
        if (touchView.isActive(event)) {
            Timber.e("onLongPress范围外");
            return;
        }
        // A right click is sent at the press point. _isLongClickDown makes TouchView.onTouchEvent
        // forward later one-pointer moves as mouse moves until up, cancel or a second finger.
        if (!touchView._isScaling && !touchView._isSecondDown && touchView._mouseListener != null) { // 双击事件拖拽在双指时启动，需要放开手指
            Timber.e("长按 X：" + event.getX() + ", Y:" + event.getY());
            touchView._isLongClickDown = true;
            touchView.addCircle(event.getX(), event.getY());
            RemoteMsgSenderHelper.getInstance().sendMouceRightClick(touchView.getRemoteX(event.getX()).intValue(),
                    touchView.getRemoteY(event.getY()).intValue());
        }
    }

    @Override
    public boolean onScroll(MotionEvent downEvent, MotionEvent event, float distanceX, float distanceY) { // 滑动时触发
        Timber.e("onScroll");
        if (touchView.isActive(event)) {
            Timber.e("onScroll范围外");
            return true;
        }
        // Panning runs only for one finger. _pointerCount is written by TouchView.onTouchEvent.
        if (!touchView._isScaling && touchView._pointerCount == 1) {
            // GestureDetector reports distance as previous minus current, so a finger moving left
            // gives a positive distanceX. With distanceX 4 and distanceY -1 the X axis dominates
            // and _direct becomes 1.
            touchView._direct = touchView.calcMouseMoveDirect(distanceX, distanceY);
            // Applies a 1.5 gain, so a 4 px finger step becomes 6 px of view scroll.
            distanceX *= 1.5;
            distanceY *= 1.5;

            // 触发
            if (touchView.isXDirectMove()) {
                touchView.doXDirectDoubleMove(distanceX, distanceY);
            } else {
                touchView.doYDireactDoubleMove(distanceX, distanceY);
            }

        }
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    /**
     * Press timestamp set in onDown, read only for the click-latency log.
     */
    Long dowT;

    @Override
    public boolean onDown(MotionEvent e) { // 触发时机 按下
        Timber.e("onDown");
        if (touchView.isActive(e)) {
            Timber.e("onDown范围外");
            return false;
        }
        tapN = 0;
        dowT = System.currentTimeMillis();
        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent event) { // 双击手势监听
        Timber.e("onDoubleTapEvent");
        if (touchView.isActive(event)) {
            Timber.e("onDoubleTapEvent范围外");
            return true;
        }
        switch (event.getAction()) {
            // Second tap pressed. After 200 ms still held, drag mode starts by setting
            // _isLeftMouseDown. The remote left-down is sent 150 ms later, 350 ms in total, only
            // if the finger is still down.
            case MotionEvent.ACTION_DOWN: {
                touchView._isSecondDown = true;
                touchView.SECOND_DOWN_TIME = System.currentTimeMillis();
                final float downX = event.getX();
                final float downY = event.getY();
                touchView._handler.postDelayed(() -> { // 触发拖拽
                    if (touchView._isSecondDown && !touchView._isLeftMouseDown) {
                        touchView._isLeftMouseDown = true;
                        Timber.e("触发拖拽");
                        // Converted at the down point, so the left-down lands where the second tap
                        // began, not where the finger is later.
                        Long _mouseScaleX = touchView.getRemoteX(downX);
                        Long _mouseScaleY = touchView.getRemoteY(downY);
                        touchView._handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!touchView._isSecondDown) {
                                    return;
                                }
                                RemoteMsgSenderHelper.getInstance().sendMouceLeftDown(_mouseScaleX.intValue(), _mouseScaleY.intValue());
                                Timber.e("发送左键按下");
                            }
                        }, 150);
                    }
                }, 200);
                Timber.e("onDoubleTapEvent ACTION_DOWN");
            }
            break;
            // Second tap released. Example: released 120 ms after its down, onDoubleTap sends a
            // double click. Released at 300 ms, the 200 ms window has passed, and setDoubleDragUp
            // sends left-up because the drag flag was set at 200 ms.
            case MotionEvent.ACTION_UP: { // 抬起
                touchView._isSecondDown = false;
                touchView.SECOND_UP_TIME = System.currentTimeMillis();
                touchView.onDoubleTap(event.getX(), event.getY());
                touchView.setDoubleDragUp(event.getX(), event.getY());
                Timber.e("onDoubleTapEvent ACTION_UP");
            }
            break;
        }
        return false;
    }

}
