package com.gartedor.remote.webrtc;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.gartedor.libcommon.utils.StringUtils;
import com.gartedor.remote.entity.RemoteControlEntity;
import com.gartedor.remote.socket.business.remote.RtcChanelData;
import com.gartedor.remote.socket.oksocket.OkSocketClient;
import com.gartedor.remote.utils.XXTEA2;
import com.gartedor.remote.ws.ByteSocketDecoder;
import com.gartedor.remote.ws.MessageSocketSender;
import com.evredex.weihuyun.libbusniess.config.EventBusCode;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import timber.log.Timber;

@Deprecated
public class RtcIOTools {

    public interface RtcIOToolsListener {
         void onRtcIoSetLoadTxt(String tips);
         void onRtcIoSetRemoteData(byte[] yuvBuffer);
    }

    private static RtcIOTools _ioTools;

    private MessageRtcSender _rtcMsgSender;
    private WebRtcClient _rtcClient = null;
    private RtcIOToolsListener _listener;
    private int _curConnType;
    private String _connectState = "0";
    private static RemoteControlEntity _connEntity;
    private String _remoteIP = "";
    private int _remotePort = 0;
    private String _socketIp = "";
    private int _socketPort = 0;
    private int _vedaWidth = 0;
    private int _vedaHeight = 0;
    private int _vedaCsp = 0;
    private Boolean _setVideoWH = false;
    private int QUEUE_WAIT_TIME = 30;
    /**
     * Bound to the looper of the thread that constructs the instance. getInstance must first run
     * on a thread that has a looper, or building the Handler fails.
     */
    private Handler _handler = new Handler(Looper.myLooper());
    private long last_receive_data_time = 0;
    private int _byteQueueType = 0;

    private Boolean _socketQueueStart = false;
    private Boolean _localStart = false;
    private Boolean _yuvQueueStart = false;
    private Boolean _timerStart = false;
    private Boolean _doResult = true;
    private Boolean _localSdp = true;
    private boolean _needSavePic = false;
    private boolean _needStopBuf = false;

    /**
     * Holds at most 30 entries, and put blocks while it is full. The frame queue below holds 50.
     */
    private LinkedBlockingQueue<String> _socketQueue = new LinkedBlockingQueue(QUEUE_WAIT_TIME);
    private LinkedBlockingQueue<RtcRequestParam> _rtcLocalQueue = new LinkedBlockingQueue(QUEUE_WAIT_TIME);
    private LinkedBlockingQueue<byte[]> _yuvQueue = new LinkedBlockingQueue(QUEUE_WAIT_TIME + 20);
    private ByteSocketDecoder _socketDecoder;
    private ByteRtcDecoder _rtcDecoder;
    private MessageSocketSender _socketSender;
    private Gson _json;
    private String _customKey;

    public RtcIOTools() {
    }

    public static RtcIOTools getInstance() {
        if (_ioTools == null) {
            _ioTools = new RtcIOTools();
        }
        return _ioTools;
    }

    /**
     * Every received message refreshes the timestamp. The watchdog is started only once.
     */
    private void checkOutOfTime() {
        last_receive_data_time = System.currentTimeMillis();
        if (!_timerStart.booleanValue()) {
            _timerStart = true;
            receiveTiming();
        }
    }

    /**
     * Checks every 15 s. Example: data at 10 s, then a check at 15 s sees a 5 s gap and
     * reschedules. A check at 30 s sees 20 s, so it sends the overtime event and schedules nothing
     * more. _timerStart stays true, so the watchdog never starts again.
     */
    private void receiveTiming() {
        _handler.postDelayed(() -> {
            if (System.currentTimeMillis() - last_receive_data_time >= 15000L) {
                EventBusCode.sendEvent(EventBusCode.code_overtime, "remote");
            } else {
                Timber.e("15s内连接未超时");
                receiveTiming();
            }
        }, 15000L);
    }

    private WebRtcClient.WebRtcListener mRtcListener = new WebRtcClient.WebRtcListener() {

        @Override
        public void onReceiveDataChannelMessage(byte[] arg0) {
            Timber.e("接收DataChanel通道回调数据");
            doReceiveRemoteData(arg0);
            checkOutOfTime();
        }
    };

    private ByteRtcDecoder.ByteRtcDecoderListener mRtcDecoderListener = new ByteRtcDecoder.ByteRtcDecoderListener() {

    };

    private ByteSocketDecoder.ByteSocketDecoderListener mSocketDecoderListener = new ByteSocketDecoder.ByteSocketDecoderListener() {
        @Override
        public void doSocketPackage(RemoteReponseEntity entity) {
            doPackage(entity);
        }
    };

    private MessageSocketSender.SocketSenderListenr mSocketSenderListener = new MessageSocketSender.SocketSenderListenr() {
        @Override
        public void socketConnected() {
            _listener.onRtcIoSetLoadTxt("正在与服务器交换数据");
            EventBusCode.sendEvent(EventBusCode.code_openrct, "remote");
            _socketSender.sendSocketLogin("undefine!!", "undefine!!");
        }

        @Override
        public void onSocketMesage(byte[] arg0) {
            doReceiveRemoteData(arg0);
            checkOutOfTime();
        }

    };

    /**
     * The lock lets one caller at a time append to a decoder's buffer. The first data moves the
     * state from "0" to "1". Type 0 sends data to the RTC decoder, any other type to the socket
     * decoder.
     */
    private void doReceiveRemoteData(byte[] data) {
        synchronized (this) {
            if (_connectState.equals("0")) {
                _connectState = "1";
            }

            if (_byteQueueType == 0) {
                _rtcDecoder.decodeByte(data);
            } else {
                _socketDecoder.decodeByte(data);
            }
        }
    }

    private void doPackage(RemoteReponseEntity entity) {
    }

    /**
     * Blocks the caller while 30 items are pending. If the wait is interrupted, the param is
     * dropped.
     */
    void addLocalData(RtcRequestParam param) {
        try {
            _rtcLocalQueue.put(param);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private void sendSdpOrCanditate(RtcRequestParam param) {
        Timber.e("发送SDP/Canditate  size:" + _rtcLocalQueue.size());
        OkSocketClient.getInstance().sendByteMsg(new RtcChanelData(1, param));
    }

    private void startDoResultThread() {
        new Thread(doResultRunnable).start();
    }

    /**
     * Runs while _doResult is true. Any exception clears the flag and ends the loop for good.
     */
    private Runnable doResultRunnable = () -> {
        while (_doResult) {
            try {
                if (_socketQueue.size() <= 0) {
                    Thread.sleep(10);
                } else {
                    String data = _socketQueue.poll(QUEUE_WAIT_TIME, TimeUnit.MILLISECONDS);
                    if (data == null) {
                        Thread.sleep(10);
                    } else {
                        doResult(data);
                    }
                }
            } catch (Exception ex) {
                _doResult = false;
            }
        }
    };

    /**
     * An empty string is ignored. For control type "2" the reply is decrypted first. Replies
     * containing "businessId" go to the socket check. Others are matched by substring, and SDP
     * wins when a reply matches both.
     */
    private void doResult(String result) {
        if (result.equals("")) {
            return;
        }
        if (_connEntity.getControlType().equals("2")) {
            result = decryptResponseData(result, _customKey);
        }
        Timber.e("doResult:" + result);
        if (result.contains("businessId")) {
            doSocketCheck(result);
        } else {
            if (_json == null) {
                _json = new Gson();
            }
            CandidateContent candidate = null;
            SdpContent sdp = null;
            if (result.contains("candidate")) {
                candidate = _json.fromJson(result, CandidateContent.class);
            }
            if (result.contains("offer") || result.contains("answer")) {
                sdp = _json.fromJson(result, SdpContent.class);
            }
            if (sdp == null && candidate == null) {
                return;
            }
            if (sdp != null) {
                _rtcClient.onReceiveOffer("android", sdp.getType(), sdp.getSdp());
                return;
            }
            // A missing sdpmlineIndex is passed on as the string "null".
            _rtcClient.onReceiveCandidate("android", candidate.getSdpMid(), candidate.getSdpmlineIndex() + "", candidate.getCandidate());
        }
    }

    private OkSocketClient.OkSocketListener mOkSocketListener = new OkSocketClient.OkSocketListener() {
        public void onSocketConnectionSuccess() {
            Timber.e("socket连接成功 发送通道数据");
            OkSocketClient.getInstance().sendByteMsg(new RtcChanelData(0, _connEntity));
        }

        @Override
        public void onSocketReadResponse(String msg) {
            Timber.e("接收服务端返回数据");
            try {
                _socketQueue.put(msg);
                // The worker starts only on the first reply. The flag is never reset, so no new
                // worker replaces one that has stopped.
                if (!_socketQueueStart) {
                    _socketQueueStart = true;
                    startDoResultThread();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

    };

    /**
     * For control type "2", status "0" stops both worker loops, closes the signaling socket and
     * opens the websocket. A missing rtcResponse, status or suuId throws JSONException, which is
     * caught below, so nothing changes.
     */
    private void doSocketCheck(String result) {
        if (_connEntity.getControlType().equals("2")) {
            try {
                JSONObject response = new JSONObject(result).getJSONObject("rtcResponse");
                if (response == null) {
                    return;
                }
                String status = response.getString("status");
                response.getString("suuId");
                if (status.equals("0")) {
                    setIsdoResult(false);
                    setLocalSdp(false);
                    OkSocketClient.getInstance().onDestroy();
                    _listener.onRtcIoSetLoadTxt("准备完成");
                    Timber.e("准备完成 App开始连接远控服务器 ");
                    _socketSender.connectWebSocket();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (!_localStart) {
            Timber.e("startSendLocalSdpThread");
            _localStart = true;
            _listener.onRtcIoSetLoadTxt("正在与服务器交换数据");
            startSendLocalSdpThread();
        }
    }

    private void startSendLocalSdpThread() {
        new Thread(localSapRunnable).start();
    }

    /**
     * Same polling pattern as the results loop. Any exception clears _localSdp and ends sending.
     */
    private Runnable localSapRunnable = () -> {
        while (_localSdp) {
            try {
                if (_rtcLocalQueue.size() <= 0) {
                    Thread.sleep(10);
                } else {
                    RtcRequestParam data = _rtcLocalQueue.poll(QUEUE_WAIT_TIME, TimeUnit.MILLISECONDS);
                    if (data == null) {
                        Thread.sleep(10);
                    } else {
                        sendSdpOrCanditate(data);
                    }
                }
            } catch (Exception ex) {
                _localSdp = false;
            }
        }
    };

    /**
     * Blank input returns "". The layer keyed with the fixed key is removed first, then the one
     * keyed with _customKey, so setCustomKey must have been called before.
     */
    private String decryptResponseData(String result, String customKey) {
        if (StringUtils.isSpace(result)) {
            return "";
        }
        return XXTEA2.decryptBase64StringToString(XXTEA2.decryptBase64StringToString(result, "YOUR_XXTEA_KEY"), customKey);
    }

    void setIsdoResult(Boolean b) {
        _doResult = b;
    }

    /**
     * When only one frame is left, it is peeked and not removed, so it is shown again about every
     * 2 ms until a newer frame arrives. Exceptions are logged and the loop keeps going.
     */
    private Runnable yuvShowRunnable = () -> {
        while (_yuvQueueStart) {
            try {
                if (_yuvQueue.size() <= 0) {
                    Timber.e("yuvShowRunnable 等待");
                    Thread.sleep(10);
                } else {
                    byte[] data = null;
                    if (_yuvQueue.size() == 1) {
                        data = _yuvQueue.peek();
                    } else {
                        data = _yuvQueue.poll(QUEUE_WAIT_TIME, TimeUnit.MILLISECONDS);
                    }
                    _listener.onRtcIoSetRemoteData(data);
                    Thread.sleep(2);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    public void set_listener(RtcIOToolsListener _listener) {
        this._listener = _listener;
    }

    public void setCurConnType(int type) {
        _curConnType = type;
    }

    public int getVedio_width() {
        return _vedaWidth;
    }

    public int getVedio_height() {
        return _vedaHeight;
    }

    public void setCustomKey(String str) {
        _customKey = str;
    }

    MessageRtcSender getmRtcMsgSender() {
        return _rtcMsgSender;
    }

    void setLocalSdp(Boolean b) {
        _localSdp = b;
    }

    public int getVedio_csp() {
        return _vedaCsp;
    }

    public void setNeedSavePic(boolean b) {
        _needSavePic = b;
    }

    public void setNeedStopBuf(boolean b) {
        _needStopBuf = b;
    }
}
