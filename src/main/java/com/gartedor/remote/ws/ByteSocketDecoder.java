/*
 * Turns binary frames from the remote-control socket into RemoteReponseEntity objects and acts on
 * them by command id. decodeByte splits each frame into a 4-byte command id and the payload, and
 * parseResponse dispatches on that id. A successful login response starts a heartbeat loop on the
 * main looper, sends the control option and uploads success logs. A failed login uploads a failure
 * log at most once every 30 seconds. A screen stream push is acknowledged through
 * MessageSocketSender and then handed to the registered listener. setRemoteNativeParam and
 * setDecoderListener must be called before login and stream frames arrive, since both fields are
 * dereferenced without null checks.
 */
package com.gartedor.remote.ws;

import android.os.Handler;
import android.os.Looper;

import com.google.protobuf.InvalidProtocolBufferException;
import com.gartedor.libcommon.utils.DataConverUtils;
import com.gartedor.remote.entity.RemoteNativeParam;
import com.gartedor.remote.ui.widget.RemoteMsgSenderHelper;
import com.gartedor.remote.webrtc.RemoteReponseEntity;
import com.evredex.remote.control.VncService;
import com.evredex.weihuyun.libbusniess.bean.TraceLog;
import com.evredex.weihuyun.libbusniess.utils.UploadLogUtil;
import com.evredex.whynative.socket.constants.VncServiceCmdId;

import timber.log.Timber;

/**
 * 解析从socket来的字节流
 */
public class ByteSocketDecoder {
    private static ByteSocketDecoder byteSocketDecoder;
    private ByteSocketDecoderListener decoderListener;
    /**
     * Bound to the main looper, so the heartbeat runnable always runs on the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reschedules itself 5000 ms later only while sendKeepAliveRequest returns true; a single
     * false return ends the loop until the next successful login restarts it.
     */
    Runnable runnable = ()->{//每5秒发送一次心跳
        if(WsIOTools.getInstance().sendKeepAliveRequest()){
            handler.postDelayed(this.runnable,5000);
        }else{
            Timber.e("msg sender已失效，停止心跳");
        }

    };
    /**
     * Created lazily; after onStop clears the static field, the next call builds a fresh decoder
     * with no listener and no param.
     */
    public static ByteSocketDecoder getInstance() {
        if (null == byteSocketDecoder) {
            byteSocketDecoder = new ByteSocketDecoder();
        }
        return byteSocketDecoder;
    }

    RemoteNativeParam remoteNativeParam;

    public void decodeByte(byte[] bytes) {
        RemoteReponseEntity reponseEntity = new RemoteReponseEntity();
        // Frames must be at least 4 bytes long, or the payload array size is negative and
        // allocation throws; for example, a 10-byte frame yields a command id from bytes 0 to 3
        // and a 6-byte payload.
        int streamDataLen = bytes.length - 4;
        byte[] cmdBytes = new byte[4];
        byte[] streamBuffer = new byte[streamDataLen];
        System.arraycopy(bytes, 0, cmdBytes, 0, 4);
        System.arraycopy(bytes, 4, streamBuffer, 0, streamDataLen);

        reponseEntity.setCmdId(DataConverUtils.byteArrayToInt(cmdBytes));
        reponseEntity.setTimestamp(System.currentTimeMillis());
        reponseEntity.setStreamBuffer(streamBuffer);
        reponseEntity.setStreamDataLen(streamDataLen);

        parseResponse(reponseEntity);
    }

    /**
     * Starting at 0 means the first login failure always passes the 30-second check, because the
     * current time minus 0 is far above 30000.
     */
    private long firstTime = 0;
    private void parseResponse(RemoteReponseEntity entity) {
        switch (entity.getCmdId()) {
            case VncServiceCmdId.CmdLoginResponse://login
                Timber.e("登录响应。。。");
                try {
                    VncService.LoginResponse response = VncService.LoginResponse.parseFrom(entity.getStreamBuffer());
                    Timber.e("登录响应。。。"+response.toString());
                    if (response.getAck() == 0) {
                        RemoteMsgSenderHelper.getInstance().initThread();
                        // Removing any pending heartbeat first keeps a repeated login success from
                        // running two loops at once.
                        handler.removeCallbacks(runnable);
                        // Calling run directly sends a keepalive on this thread immediately and
                        // schedules the next one 5 seconds later.
                        runnable.run();//开始心跳
                        WsIOTools.getInstance().sendKeepAliveRequest();
                        WsIOTools.getInstance().setControlOptionRequest();
                        UploadLogUtil.addRemoteSuccessLog(remoteNativeParam.isHelp,remoteNativeParam.getP2pType());
                        uploadTraceLog(true,"");
                    }else {
                        Timber.e("登录出错--->"+response.getFr());
                        long nowTime = System.currentTimeMillis();
                        // After a failure is logged at time T, a failure at T+20 s is skipped and
                        // one at T+31 s is logged and becomes the new reference time.
                        if(nowTime-firstTime>30*1000){//30秒传一次log
                            UploadLogUtil.addRemoteFailedLog(remoteNativeParam.isHelp, -1, "2：远控连接失败（" + response.getFr() + "）");
                            firstTime = nowTime;
                            uploadTraceLog(false,response.getFr());
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
                break;
            case VncServiceCmdId.CmdKeepAliveResponse://心跳
                Timber.e("心跳响应。");
                break;
            case VncServiceCmdId.CmdScreenStreamPush://推流
                try {
                    VncService.ScreenStreamPush response = VncService.ScreenStreamPush.parseFrom(entity.getStreamBuffer());
                    int recourdId = response.getId();
                    // The push is acknowledged with its record id before the entity is passed on.
                    MessageSocketSender.getInstance().sendStreamResponse(recourdId);
                } catch (Exception e) {
                    Timber.e("解析推流出错：" + e.getClass().getSimpleName() + ":" + e.getLocalizedMessage());
                }
                // Outside the try block, so the entity is forwarded even when the push payload
                // failed to parse.
                decoderListener.doSocketPackage(entity);
                break;
            case VncServiceCmdId.CmdScreenStreamResponse://推流响应
                Timber.e("推流响应");

                break;
        }
    }

    /**
     * 上传日志
     * @param isSuccess true-成功，false-失败
     * @param errorMsg 失败原因
     */
    private void uploadTraceLog(boolean isSuccess,String errorMsg){
        TraceLog log = new TraceLog();
        log.setFromGuid(remoteNativeParam.getSourceGuid());
        log.setGuid(remoteNativeParam.getIdCode());
        log.setSessionId(remoteNativeParam.getSessionId());
        long start = remoteNativeParam.getRemoteStartTime();
        long end = System.currentTimeMillis();
        long takes = end - start;

        if(isSuccess){
            log.setResult(1);
            if(takes<0){//异常情况
                log.setContent("接收图像成功");
            }else{
                log.setContent("接收图像成功,"+takes+"ms");
            }
        }else{
            log.setResult(0);
            log.setContent("接收图像失败,"+errorMsg);
        }
        UploadLogUtil.addTraceLog(log);
        // Marks the start time as used, so later uploads report no duration until the start time
        // is set again.
        remoteNativeParam.setRemoteStartTime(Long.MAX_VALUE);

    }

    public void setDecoderListener(ByteSocketDecoderListener decoderListener) {
        this.decoderListener = decoderListener;
    }

    public void onStop() {
        if (byteSocketDecoder != null) {
            byteSocketDecoder = null;
        }
    }

    /**
     * Within this class it is called only for screen stream push frames.
     */
    public interface ByteSocketDecoderListener {
        void doSocketPackage(RemoteReponseEntity data);
    }

    public RemoteNativeParam getRemoteNativeParam() {
        return remoteNativeParam;
    }

    public void setRemoteNativeParam(RemoteNativeParam remoteNativeParam) {
        this.remoteNativeParam = remoteNativeParam;
    }
}
