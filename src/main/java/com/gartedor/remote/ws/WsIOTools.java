/*
 * Runs the client side of a remote-screen session over a WebSocket. initWebSocketClient attaches
 * the shared ByteSocketDecoder and MessageSocketSender to this object and connects. On connect a
 * login is sent, each incoming message goes through doReceiveRemoteData to the decoder, and
 * decoded packages come back to doPackage. Screen-stream packages are decoded natively into a size
 * header and a YUV frame that is queued, and a background thread drains the queue into the
 * WsIOToolsListener. set_listener must run before data arrives, because most callbacks use
 * _listener without a null check. destroy stops the drain loop, releases both helpers and drops
 * the singleton.
 */
package com.gartedor.remote.ws;

import android.os.Handler;
import android.os.Looper;

import com.gartedor.libcommon.base.ViewManager;
import com.gartedor.libcommon.utils.DataConverUtils;
import com.gartedor.libcommon.utils.ToastUtils;
import com.gartedor.libnative.JniFfmpeg;
import com.gartedor.remote.entity.RemoteNativeParam;
import com.gartedor.remote.ui.widget.RemoteMsgSenderHelper;
import com.gartedor.remote.webrtc.RemoteReponseEntity;
import com.evredex.remote.control.VncService;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class WsIOTools {
    /**
     * Shared instance. destroy sets it to null, so the next getInstance call builds a fresh object
     * with default state.
     */
    private static WsIOTools _ioTools = null;
    WsIOToolsListener _listener;
    private ByteSocketDecoder _socketDecoder;
    private MessageSocketSender _socketSender;

    private String _socketIp = "";
    private int _socketPort = 0;

    /**
     * One-shot flag: the next non-empty screen-stream buffer goes to onLastBuff in its raw,
     * undecoded form, and then the flag is cleared.
     */
    private boolean _needSavePic = false;
    /**
     * While this is true, screen-stream packages are still received and can still be saved, but
     * they are not decoded or queued.
     */
    private boolean _needStopBuf = false;
    /**
     * Starts at "0" and becomes "1" on the first received message; nothing here sets it back.
     */
    private String _connectState = "0";
    private long last_receive_data_time = 0;
    private Boolean _timerStart = false;
    /**
     * Bound to the looper of the thread that constructs this object. Only destroy uses it, to drop
     * pending callbacks.
     */
    private Handler _handler = new Handler(Looper.myLooper());

    /**
     * Holds the last parameters given to initWebSocketClient. socketConnected reads the login ids
     * from it, and reconnectWebSocket reuses it.
     */
    RemoteNativeParam remoteNativeParam;
    private MessageSocketSender.SocketSenderListenr mSocketSenderListener = new MessageSocketSender.SocketSenderListenr() {
        @Override
        public void socketConnected() {
            // As soon as the socket is up, shows a progress text and then logs in with the
            // session's source guid and session id.
            _listener.onRtcIoSetLoadTxt("正在与服务器交换数据");
            _socketSender.sendSocketLogin(remoteNativeParam.getSourceGuid(), remoteNativeParam.getSessionId());
        }

        @Override
        public void onSocketMesage(byte[] bt) {
            doReceiveRemoteData(bt);
        }

    };

    /**
     * Defaults to "1" until initWebSocketClient replaces it with the param's remote type;
     * setControlOptionRequest sends it.
     */
    private String connectType = "1";
    /**
     * Size last reported to the listener. Each decoded frame is compared with it to detect the
     * first frame and any size change.
     */
    private Boolean _setVideoWH = false;
    private int _vedaWidth = 0;
    private int _vedaHeight = 0;

    /**
     * Keeps the drain loop alive. It is set when the first frame is queued and cleared by destroy,
     * which ends the loop after its current pass.
     */
    private Boolean _yuvQueueStart = false;
    /**
     * Holds at most 50 frames. When it is full, put in decodes blocks while holding this object's
     * lock, so doReceiveRemoteData also waits until the drain thread takes a frame.
     */
    private LinkedBlockingQueue<byte[]> _yuvQueue = new LinkedBlockingQueue<byte[]>(50);
    private ByteSocketDecoder.ByteSocketDecoderListener mSocketDecoderListener = new ByteSocketDecoder.ByteSocketDecoderListener() {
        @Override
        public void doSocketPackage(RemoteReponseEntity data) {
            doPackage(data);
        }

    };
    /**
     * Upper bound, in milliseconds, for the poll in the drain loop.
     */
    private int QUEUE_WAIT_TIME = 30;
    /**
     * Drain loop that runs on its own thread. On an empty queue it sleeps 10 ms and retries;
     * otherwise it passes one frame to onRtcIoSetRemoteData per pass and then pauses 2 ms.
     * Exceptions are printed and the loop continues.
     */
    private Runnable yuvShowRunnable = () -> {
        while (_yuvQueueStart) {
            try {
                if (_yuvQueue.size() <= 0) {
                    Timber.e("yuvShowRunnable 等待");
                    Thread.sleep(10);
                } else {
                    byte[] data = null;
                    // A single remaining frame is peeked, not removed, so it is delivered again on
                    // every pass until another frame arrives. With queue [A], A repeats; once B is
                    // added, A is polled once and then B repeats.
                    if (_yuvQueue.size() == 1) {
                        data = _yuvQueue.peek();
                    } else {
                        //超时返回
                        data = _yuvQueue.poll(QUEUE_WAIT_TIME, TimeUnit.MILLISECONDS);
                    }
                    _listener.onRtcIoSetRemoteData(data);
                    Thread.sleep(2);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };


    public static WsIOTools getInstance() {
        if (_ioTools == null) {
            _ioTools = new WsIOTools();
        }
        return _ioTools;
    }

    /**
     * 发送心跳包
     */
    public boolean sendKeepAliveRequest() {
        // Returns false before initWebSocketClient or after destroy, when there is no sender.
        if (_socketSender != null) {
            _socketSender.sendKeepAlive();
            return true;
        }
        return false;
    }

    public void reconnectWebSocket() {
        // Without a prior initWebSocketClient there is nothing to reconnect with, so a failure
        // toast is shown and the current activity is closed.
        if (_socketSender == null || remoteNativeParam == null) {
            ToastUtils.showShortToast("重连失败！");
            ViewManager.getInstance().finishActivity();
            return;
        }
        initWebSocketClient(remoteNativeParam);
    }

    /**
     * 初始化 socket
     */
    public void initWebSocketClient(RemoteNativeParam param) {
        // The param, listeners and address are all set before connectWebSocket, so callbacks fired
        // by the connection find the ids and listeners already in place.
        remoteNativeParam = param;
        _socketDecoder = ByteSocketDecoder.getInstance();
        _socketDecoder.setRemoteNativeParam(param);
        _socketDecoder.setDecoderListener(mSocketDecoderListener);

        _socketSender = MessageSocketSender.getInstance();
        _socketSender.setmSocketListener(mSocketSenderListener);
        _socketSender.setIpAndPort(param.getSocketIp(), param.getSocketPort());
        _socketSender.connectWebSocket();

        connectType = param.getRemoteType();

        // Lets RemoteMsgSenderHelper send input messages over this same socket.
        RemoteMsgSenderHelper.getInstance().setMsgSender(_socketSender);
    }

    public void setControlOptionRequest() {
        if (_socketSender != null) {
            _socketSender.setControlOptionRequest(connectType);
        }
    }

    /**
     * Only cmd id 3 is handled; null packages and all other ids are ignored.
     */
    private void doPackage(RemoteReponseEntity param) {
        if (param == null)
            return;

        int cmd_id = param.getCmdId();
        //屏幕流推送
        if (cmd_id == 3) {
            decodeByte(param);
        }
    }

    //解析视频流
    private void decodeByte(RemoteReponseEntity param) {
        byte[] stream = param.getStreamBuffer();
        if (stream == null || stream.length <= 0) {
            return;
        }

        // Runs before the stop check, so a snapshot can still be taken while decoding is paused.
        if (_needSavePic && _listener != null) {
            _listener.onLastBuff(stream);
            _needSavePic = false;
        }

        if (!_needStopBuf) {
            decodes(stream, param);
        }
    }

    //解码 解析完数据之后直接传递
    private void decodes(byte[] stream, RemoteReponseEntity param) {
        // Uses the same lock as doReceiveRemoteData, so decoding and receiving never interleave.
        synchronized (this) {
            try {
                // Native output layout: bytes 0-3 are the width, 4-7 the height, and 8 onward the
                // frame. For example, 1,000,008 bytes give a 1,000,000-byte yuvFrame.
                byte[] out = JniFfmpeg.output(
                        stream,
                        stream.length);
                // Lengths from 2 to 7 make the yuvFrame allocation throw, and that lands in the catch
                // below.
                if (out == null || out.length <= 1) {
                    return;
                }
                int sizeHeaderLength = 8;
                byte[] widthBytes = new byte[4];
                byte[] heightBytes = new byte[4];
                byte[] yuvFrame = new byte[out.length - sizeHeaderLength];
                //分割 yuv
                System.arraycopy(out, 0, widthBytes, 0,
                        4);
                System.arraycopy(out, 4, heightBytes, 0,
                        4);
                System.arraycopy(out, 8, yuvFrame, 0,
                        yuvFrame.length);

                // Each 4-byte slice of the header is converted with DataConverUtils.lBytesToInt.
                int videoWidth = DataConverUtils.lBytesToInt(widthBytes);
                int videoHeight = DataConverUtils.lBytesToInt(heightBytes);
                // The raw stream buffer is also parsed as a protobuf push message, only to read
                // the cursor value.
                VncService.ScreenStreamPush videoIn = VncService.ScreenStreamPush.parseFrom(param.getStreamBuffer());


                // The listener hears the size and the cursor shape only on the first frame and
                // when the size changes. A run of 1920x1080 frames triggers one call, and a later
                // 1280x720 frame triggers a second.
                if (!_setVideoWH || (_vedaWidth != videoWidth || _vedaHeight != videoHeight)) {
                    _setVideoWH = true;
                    _vedaWidth = videoWidth;
                    _vedaHeight = videoHeight;
                    _listener.onRtcIoSetVedioWH(videoWidth, videoHeight);
                    _listener.onRtcIoSetMouseShape((long) videoIn.getCursorValue());
                }

                _yuvQueue.put(yuvFrame);

                // Starts the drain thread only once. After destroy clears the flag, a later frame
                // would start a new thread.
                if (!_yuvQueueStart) {
                    _yuvQueueStart = true;
                    startShowYuvThread();
                }
            } catch (Exception e) {
                Timber.e("解析出错---->" + e.getClass().getSimpleName() + ":" + e.getLocalizedMessage());
                ViewManager.getInstance().finishActivity();
                e.printStackTrace();
            }
        }

    }

    private void startShowYuvThread() {
        Thread thread = new Thread(yuvShowRunnable);
        thread.start();
    }

    //接收远程数据
    private void doReceiveRemoteData(byte[] stream) {
        synchronized (this) {
            // Marks the connection as live on the first message.
            if (_connectState.equals("0")) {
                _connectState = "1";
            }
            int distance = 24;
            // A message shorter than 24 bytes makes length negative, so the allocation throws
            // before the decoder is called.
            int length = stream.length - distance;
            byte[] remote = new byte[length];
            byte[] afterBuff = new byte[4];
            //开始时截去 24 之前的
            System.arraycopy(stream, distance, remote, 0, length);
            System.arraycopy(stream, 20, afterBuff, 0, 4);
            // The decoder receives the whole message, header included.
            _socketDecoder.decodeByte(stream);
        }
    }

    /**
     * onRtcIoSetRemoteData runs on the drain thread, so implementations must switch to the UI
     * thread before touching views.
     */
    public interface WsIOToolsListener {
        void onLastBuff(byte[] bt);

        void onRtcIoSetLoadTxt(String msg);

        void onRtcIoSetRemoteData(byte[] bt);

        void onRtcIoSetVedioWH(int videoWidth, int videoHeight);

        void onRtcIoSetMouseShape(Long value);
    }

    public void set_listener(WsIOToolsListener listener) {
        _listener = listener;
    }

    public int getVedio_width() {
        return _vedaWidth;
    }

    public int getVedio_height() {
        return _vedaHeight;
    }

    /**
     * Requests one raw-frame snapshot, delivered through onLastBuff.
     */
    public void setNeedSavePic(boolean bool) {
        _needSavePic = bool;
    }

    public void setNeedStopBuf(boolean bool) {
        _needStopBuf = bool;
    }

    /**
     * Clears the loop flag first so the drain thread exits. It then stops and drops both helpers,
     * empties the queue and drops the singleton, so the next getInstance and initWebSocketClient
     * start over.
     */
    public void destroy() {
        _yuvQueueStart = false;
        _needStopBuf = false;
        if (_socketDecoder != null) {
            _socketDecoder.onStop();
            _socketDecoder = null;
        }
        if (_socketSender != null) {
            _socketSender.onStop();
            _socketSender = null;
        }
        _yuvQueue.clear();
        if (_handler != null) {
            _handler.removeCallbacksAndMessages(null);
        }
        if (_ioTools != null) {
            _ioTools = null;
        }
    }
}
