/*
 * Renders decoded YUV video frames on a GLSurfaceView and passes screen size and gesture changes
 * to the GLOperate singleton. setData copies the Y, U and V planes out of one packed byte array
 * into three buffers while holding this object's lock, then asks the surface to render.
 * onDrawFrame takes the same lock, uploads those buffers as textures through GLProgram and draws
 * them. A surface size change stores the new screen size, recentres the mouse on the main thread
 * and, once a video size is known, rebuilds the GLOperate drawing parameters. Mouse calls from
 * GLOperate reach the listener given to setMouseListener through a wrapper that checks for null.
 */
package com.gartedor.remote.opengl;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.gartedor.libnative.JniFfmpeg;

import java.nio.ByteBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import timber.log.Timber;

public class GLRender implements GLSurfaceView.Renderer {

    /**
     * Plane buffers that setData fills and onDrawFrame reads, both only while holding this
     * object's lock; _y stays null until the first accepted frame, so nothing is drawn before
     * then.
     */
    private ByteBuffer _y;
    private ByteBuffer _u;
    private ByteBuffer _v;
    /**
     * Handler on the main looper, used for mouse recentring and for the delayed reset of
     * _isChangeScreenFinished.
     */
    private Handler _handler;
    private  int _screenWidth;
    private  int _screenHeight;
    /**
     * Stays 0 until update is called; onSurfaceChanged skips the viewport and parameter rebuild
     * while either video dimension is 0.
     */
    private  int _videoWidth = 0;
    private  int _videoHeight = 0;
    private mouseEventListener _mouseListener;
    private GLSurfaceView _targetSurface;
    private GLProgram _program;
    /**
     * False for about 100 ms after each real surface size change; exposed through
     * getChangeScreenFinished.
     */
    private Boolean _isChangeScreenFinished;
    private Boolean _isOnBackGround;
    private boolean _isPortrait;

    /**
     * Starts in portrait and gives GLOperate the display size and the notch flag and height before
     * any surface callback runs.
     */
    public GLRender(GLSurfaceView target, DisplayMetrics dm,boolean isHasCutBang,int cutBangHeight) {
        _handler = new Handler(Looper.getMainLooper());
        _program = new GLProgram(0);
        _isChangeScreenFinished = true;
        _isOnBackGround = false;
        _isPortrait = true;
        _targetSurface = target;
        _screenWidth = dm.widthPixels;
        _screenHeight = dm.heightPixels;
        GLOperate.getInstance()
                .setNotch(isHasCutBang,cutBangHeight)
                .setScreenWH(_screenWidth, _screenHeight, _isPortrait);
    }

    public GLRender setMouseListener(mouseEventListener _listener) {
        _mouseListener = _listener;
        return this;
    }

    /**
     * Sets the background flag and forwards the pause to the GLProgram; onResume only clears the
     * flag.
     */
    public void onPause(){
        _isOnBackGround = true;
        _program.onPause();
    }

    public void onResume(){
        _isOnBackGround = false;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        Timber.e("onSurfaceCreated");
        // The program is built once and reused by later surfaces; GLOperate receives the
        // null-checking wrapper rather than _mouseListener, so its mouse calls do nothing until a
        // listener is set.
        if (!_program.isProgramBuilt()) {
            _program.buildProgram();
            GLOperate.getInstance().setListener(mouseEventListener).setProgram(_program);
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int w, int h) {
        // A callback with an unchanged size returns here without touching the flag, viewport or
        // parameters.
        if (!doScreenChangeByVirtualBtn(w, h)) return;
        _isChangeScreenFinished = false;
        // The reset runs on the main thread, not the GL thread, 100 ms after the change.
        _handler.postDelayed(() -> _isChangeScreenFinished = true,100);
        if (_videoWidth != 0 && _videoHeight != 0) {
            gl.glViewport(0, 0, w, h);
            Timber.e("修正比例 --> w:"+_screenWidth+";h:"+_screenHeight+";isPortrait:"+_isPortrait);
            GLOperate.getInstance().setScreenWH(_screenWidth, _screenHeight, _isPortrait)
                    .resetParam()
                    .buildProgramD();
        }
    }

    private boolean doScreenChangeByVirtualBtn(int w,int h){
        // Orientation comes from the new size alone: 1080x2340 is portrait, 2340x1080 landscape.
        // _mouseListener is called directly here, so setMouseListener must run before the first
        // surface change.
        _isPortrait = w < h;
        _mouseListener.setScreenWidth(w);
        _mouseListener.setScreenHeight(h);

        if (_screenWidth == w && _screenHeight == h) return false;
        _screenWidth = w;
        _screenHeight = h;
        Timber.e("_screenWidth:"+_screenWidth+", "+"_screenHeight:"+_screenHeight);
        scrollMouseToCenter();
        return true;
    }

    private void scrollMouseToCenter(){
        // Integer halves of the new size: for 1080x2340 the pointer is moved to (540, 1170).
        _handler.post(() -> _mouseListener.smoothScrollMouseToPoint(_screenWidth/2,_screenHeight/2));
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        synchronized (this) {
            if (_y != null) {
                // setData's put calls leave each position at the plane's end, so each buffer is
                // rewound before buildTextures reads it.
                _y.position(0);
                _u.position(0);
                _v.position(0);

                _program.buildTextures(_y, _u, _v, _videoWidth, _videoHeight);
                GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
                _program.drawFrame();
            }
        }
    }

    /**
     * Stores the video size and rebuilds GLOperate's parameters with the current screen size and
     * orientation; once both values are nonzero, later surface changes also rebuild.
     */
    public void update(int videoWidth, int videoHeight) {
        this._videoWidth = videoWidth;
        this._videoHeight = videoHeight;
        GLOperate.getInstance().setScreenWH(_screenWidth, _screenHeight, _isPortrait)
                .setVideoWH(videoWidth,videoHeight)
                .resetParam()
                .buildProgramD();
    }

    public void setData(byte[] imgHBuffer) {
        synchronized (this) {
            // Plane lengths come from the native decoder, not the array; a frame is dropped when Y
            // or V is empty or U and V differ in length.
            int _yLen = JniFfmpeg.getyLen();
            int _uLen = JniFfmpeg.getuLen();
            int _vLen = JniFfmpeg.getvLen();
            if (_yLen == 0 || _vLen == 0 || _uLen != _vLen)
                return;

            // Planes are packed Y, then U, then V: with lengths 921600, 230400 and 230400, U
            // starts at 921600, V at 1152000, and the array needs at least 1382400 bytes.
            int _yuvLen =  _yLen + _uLen;
            if (_yuvLen + _vLen > imgHBuffer.length)
            {
                Timber.e( "数据与yuvLen不匹配"
                        +"-->_yLen:"+_yLen
                        +";_uLen:"+_uLen
                        +";_vLen:"+_vLen
                        +";data len:"+imgHBuffer.length
                );
                return;
            }
            // A buffer is replaced when null or when its space from the current position is
            // smaller than the plane; clear() below then makes the whole capacity writable again.
            if (_y == null || _yLen > _y.remaining())
            {
                _y = ByteBuffer.allocate(_yLen);
            }
            if (_u == null || _uLen > _u.remaining())
            {
                _u = ByteBuffer.allocate(_uLen);
            }
            if (_v == null || _vLen > _v.remaining())
            {
                _v = ByteBuffer.allocate(_vLen);
            }
            _y.clear();
            _y.position(0);
            // Each plane is copied to the start of its buffer, leaving the position at the plane's
            // length.
            _y.put(imgHBuffer, 0, _yLen);
            _u.clear();
            _u.position(0);
            _u.put(imgHBuffer, _yLen, _uLen);
            _v.clear();
            _v.position(0);
            _v.put(imgHBuffer, _yuvLen, _vLen);
        }
        // Called after the lock is released; the GL thread then takes the lock in onDrawFrame.
        _targetSurface.requestRender();
    }

    /**
     * Lets GLOperate read and move the on-screen mouse and report borders; GLRender itself uses it
     * to pass the screen size and recentre the pointer.
     */
    public interface mouseEventListener {
        boolean isMouseMoved();
        void setMouseMoved(boolean isMouseMoved);
        void setScreenWidth(int screenWidth);
        void setScreenHeight(int screenHeight);
        int getQuadrant();
        float get_mouseX();
        float get_mouseY();
        void refreshMoucePosi(float newX, float newY);
        void smoothScrollMouseToPoint(int newX, int newY);
        void setBoardValue(float left, float top, float right, float bottom);
        void setAllBoarderOut(Boolean top, Boolean bottom, Boolean left, Boolean right);
    }

    public void setCanvasPointX(float xDis) {
        Timber.e("setCanvasPointX xDis:"+xDis);
        GLOperate.getInstance().doGLMoveX(xDis);
    }

    public void setCanvasPointY(float yDis) {
        Timber.e("setCanvasPointY yDis:"+yDis);
        GLOperate.getInstance().doGLMoveY(yDis);
    }

    public void changeOffsetValue(double beforeValue) {
        // Magnitudes below 2.0 are ignored: 1.5 or -1.9 do nothing, while 2.0 or -3.0 reach
        // doGLScale as floats.
        if(Math.abs(beforeValue) < 2.0) return;
        GLOperate.getInstance().doGLScale((float) beforeValue);
    }



    public void onTouchUp() {
        GLOperate.getInstance().onTouchUp();
    }

    public void onKeyBoardChange(boolean isShow,float keyHeight) {
        GLOperate.getInstance().onKeyBoardChange(isShow,keyHeight);
    }

    public void mouseModeChange(){
        GLOperate.getInstance().onMouseModeChange();
        Timber.e("mouseModeChange");
    }

    private boolean listenerIsNull() {
      return _mouseListener == null;
    }

    /**
     * Each method returns false or 0, or does nothing, when no listener is set, and otherwise
     * forwards to _mouseListener.
     */
    private mouseEventListener mouseEventListener = new mouseEventListener() {

        @Override
        public boolean isMouseMoved() {
            if (listenerIsNull()) return false;
            return _mouseListener.isMouseMoved();
        }

        @Override
        public void setMouseMoved(boolean isMouseMoved) {
            if (listenerIsNull()) return;
            _mouseListener.setMouseMoved(isMouseMoved);
        }

        @Override
        public void setScreenWidth(int screenWidth) {
            if (listenerIsNull()) return;
            _mouseListener.setScreenWidth(screenWidth);
        }

        @Override
        public void setScreenHeight(int screenHeight) {
            if (listenerIsNull()) return;
            _mouseListener.setScreenHeight(screenHeight);
        }

        @Override
        public int getQuadrant() {
            if (listenerIsNull()) return 0;
            return _mouseListener.getQuadrant();
        }


        @Override
        public float get_mouseX() {
            if (listenerIsNull()) return 0;
            return _mouseListener.get_mouseX();
        }

        @Override
        public float get_mouseY() {
            if (listenerIsNull()) return 0;
            return _mouseListener.get_mouseY();
        }

        @Override
        public void refreshMoucePosi(float newX, float newY) {
            if (listenerIsNull()) return;
            _mouseListener.refreshMoucePosi(newX, newY);
        }


        @Override
        public void smoothScrollMouseToPoint(int newX, int newY) {
            if (listenerIsNull()) return;
            _mouseListener.smoothScrollMouseToPoint(newX, newY);
        }

        @Override
        public void setBoardValue(float left, float top, float right, float bottom) {
            if (listenerIsNull()) return;
            _mouseListener.setBoardValue(left,top,right,bottom);
        }

        @Override
        public void setAllBoarderOut(Boolean leftBorderOut, Boolean rightBorderOut, Boolean topBorderOut, Boolean bottomBorderOut) {
            if (listenerIsNull()) return;
            _mouseListener.setAllBoarderOut(leftBorderOut,rightBorderOut,topBorderOut,bottomBorderOut);

        }
    };

    public Boolean getChangeScreenFinished() {
        return _isChangeScreenFinished;
    }

    public Boolean getOnBackGround() {
        return _isOnBackGround;
    }

    public int getScreenWidth() {
        return _screenWidth;
    }

    public int getScreenHeight() {
        return _screenHeight;
    }
}
