package com.gartedor.remote.opengl;

import android.opengl.GLES20;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * YUV420（I420）着色器程序：Y、U、V 三个平面各上传为一张 GL_LUMINANCE 纹理，在片元着色器里转成 RGB，
 * 画到一个四边形上。四边形顶点可由 createBuffers 随时替换（缩放、平移）。
 * buildProgram / buildTextures / drawFrame 只能在 GL 线程调用。
 */
public class GLProgram {

    /**
     * 顶点顺序：左下、右下、左上、右上（GL_TRIANGLE_STRIP）
     */
    static float[] squareVertices = {
            -1.0f, -1.0f,
            1.0f, -1.0f,
            -1.0f, 1.0f,
            1.0f, 1.0f,
    };

    /**
     * 与 squareVertices 对应的纹理坐标，图像第一行在上
     */
    private static final float[] COORD_VERTICES = {
            0.0f, 1.0f,
            1.0f, 1.0f,
            0.0f, 0.0f,
            1.0f, 0.0f,
    };

    private static final String VERTEX_SHADER =
            "attribute vec4 vPosition;\n" +
            "attribute vec2 a_texCoord;\n" +
            "varying vec2 tc;\n" +
            "void main() {\n" +
            "  gl_Position = vPosition;\n" +
            "  tc = a_texCoord;\n" +
            "}\n";

    // BT.601 limited range
    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n" +
            "uniform sampler2D tex_y;\n" +
            "uniform sampler2D tex_u;\n" +
            "uniform sampler2D tex_v;\n" +
            "varying vec2 tc;\n" +
            "void main() {\n" +
            "  float y = 1.164 * (texture2D(tex_y, tc).r - 0.0625);\n" +
            "  float u = texture2D(tex_u, tc).r - 0.5;\n" +
            "  float v = texture2D(tex_v, tc).r - 0.5;\n" +
            "  gl_FragColor = vec4(y + 1.596 * v,\n" +
            "                      y - 0.391 * u - 0.813 * v,\n" +
            "                      y + 2.018 * u,\n" +
            "                      1.0);\n" +
            "}\n";

    private final int _position;
    private int _program = 0;
    private int _positionHandle = -1;
    private int _coordHandle = -1;
    private int _yHandle = -1;
    private int _uHandle = -1;
    private int _vHandle = -1;
    private int _yTid = -1;
    private int _uTid = -1;
    private int _vTid = -1;
    private int _videoWidth = -1;
    private int _videoHeight = -1;
    private boolean _isProgramBuilt = false;

    private FloatBuffer _vertexBuffer;
    private FloatBuffer _coordBuffer;

    /**
     * @param position 使用第 position 组纹理单元（每组 3 个：Y、U、V）
     */
    public GLProgram(int position) {
        _position = position;
        _coordBuffer = toFloatBuffer(COORD_VERTICES);
    }

    public boolean isProgramBuilt() {
        return _isProgramBuilt;
    }

    /**
     * 编译并链接着色器，取得属性和纹理变量位置
     */
    public void buildProgram() {
        if (_vertexBuffer == null) {
            createBuffers(squareVertices);
        }
        if (_program <= 0) {
            _program = createProgram(VERTEX_SHADER, FRAGMENT_SHADER);
        }
        if (_program <= 0) {
            Utils.LOGE("GLProgram buildProgram failed", "");
            return;
        }
        _positionHandle = GLES20.glGetAttribLocation(_program, "vPosition");
        _coordHandle = GLES20.glGetAttribLocation(_program, "a_texCoord");
        _yHandle = GLES20.glGetUniformLocation(_program, "tex_y");
        _uHandle = GLES20.glGetUniformLocation(_program, "tex_u");
        _vHandle = GLES20.glGetUniformLocation(_program, "tex_v");
        _isProgramBuilt = true;
        Utils.LOGD("GLProgram buildProgram program:" + _program);
    }

    /**
     * 上传一帧 I420 数据：Y 为 width*height，U、V 各为 ((width+1)/2)*((height+1)/2)
     */
    public void buildTextures(Buffer y, Buffer u, Buffer v, int width, int height) {
        boolean videoSizeChanged = (width != _videoWidth || height != _videoHeight);
        if (videoSizeChanged) {
            _videoWidth = width;
            _videoHeight = height;
            Utils.LOGD("GLProgram buildTextures videoSizeChanged: w=" + width + " h=" + height);
        }
        int chromaWidth = (width + 1) / 2;
        int chromaHeight = (height + 1) / 2;

        GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
        if (_yTid < 0 || videoSizeChanged) {
            _yTid = createTexture(_yTid);
        }
        uploadTexture(_yTid, y, width, height);

        if (_uTid < 0 || videoSizeChanged) {
            _uTid = createTexture(_uTid);
        }
        uploadTexture(_uTid, u, chromaWidth, chromaHeight);

        if (_vTid < 0 || videoSizeChanged) {
            _vTid = createTexture(_vTid);
        }
        uploadTexture(_vTid, v, chromaWidth, chromaHeight);
    }

    /**
     * 用当前顶点画出已上传的纹理
     */
    public void drawFrame() {
        if (!_isProgramBuilt || _yTid < 0) {
            return;
        }
        GLES20.glUseProgram(_program);

        synchronized (this) {
            _vertexBuffer.position(0);
            GLES20.glVertexAttribPointer(_positionHandle, 2, GLES20.GL_FLOAT, false, 8, _vertexBuffer);
            GLES20.glEnableVertexAttribArray(_positionHandle);
        }
        _coordBuffer.position(0);
        GLES20.glVertexAttribPointer(_coordHandle, 2, GLES20.GL_FLOAT, false, 8, _coordBuffer);
        GLES20.glEnableVertexAttribArray(_coordHandle);

        int unit = _position * 3;
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + unit);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, _yTid);
        GLES20.glUniform1i(_yHandle, unit);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + unit + 1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, _uTid);
        GLES20.glUniform1i(_uHandle, unit + 1);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + unit + 2);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, _vTid);
        GLES20.glUniform1i(_vHandle, unit + 2);

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        GLES20.glDisableVertexAttribArray(_positionHandle);
        GLES20.glDisableVertexAttribArray(_coordHandle);
    }

    /**
     * 替换四边形顶点（8 个值，顺序同 squareVertices），可在任意线程调用，下一帧生效
     */
    public void createBuffers(float[] vertices) {
        FloatBuffer buffer = toFloatBuffer(vertices);
        synchronized (this) {
            _vertexBuffer = buffer;
        }
    }

    /**
     * GLSurfaceView 暂停后 EGL 上下文会被释放，程序和纹理需在 onSurfaceCreated 时重建
     */
    public void onPause() {
        _isProgramBuilt = false;
        _program = 0;
        _yTid = -1;
        _uTid = -1;
        _vTid = -1;
        _videoWidth = -1;
        _videoHeight = -1;
    }

    private int createTexture(int oldTid) {
        if (oldTid >= 0) {
            GLES20.glDeleteTextures(1, new int[]{oldTid}, 0);
        }
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        int tid = textures[0];
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tid);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        return tid;
    }

    private void uploadTexture(int tid, Buffer data, int width, int height) {
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tid);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, width, height, 0,
                GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, data);
    }

    private int createProgram(String vertexSource, String fragmentSource) {
        int vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        if (vertexShader == 0) {
            return 0;
        }
        int fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        if (fragmentShader == 0) {
            GLES20.glDeleteShader(vertexShader);
            return 0;
        }
        int program = GLES20.glCreateProgram();
        if (program != 0) {
            GLES20.glAttachShader(program, vertexShader);
            GLES20.glAttachShader(program, fragmentShader);
            GLES20.glLinkProgram(program);
            int[] linkStatus = new int[1];
            GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0);
            if (linkStatus[0] != GLES20.GL_TRUE) {
                Utils.LOGE("Could not link program: " + GLES20.glGetProgramInfoLog(program), "");
                GLES20.glDeleteProgram(program);
                program = 0;
            }
        }
        return program;
    }

    private int loadShader(int shaderType, String source) {
        int shader = GLES20.glCreateShader(shaderType);
        if (shader != 0) {
            GLES20.glShaderSource(shader, source);
            GLES20.glCompileShader(shader);
            int[] compiled = new int[1];
            GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
            if (compiled[0] == 0) {
                Utils.LOGE("Could not compile shader " + shaderType + ": " + GLES20.glGetShaderInfoLog(shader), "");
                GLES20.glDeleteShader(shader);
                shader = 0;
            }
        }
        return shader;
    }

    private static FloatBuffer toFloatBuffer(float[] data) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(data.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        buffer.put(data);
        buffer.position(0);
        return buffer;
    }
}
