/*
 * Builds the framed binary request that the socket library sends through ISendable.parse. The
 * entity constructor chooses the request by control type: "2" builds WebSocket parameters, "3"
 * builds channel parameters with p2p server, TURN and STUN settings. In both cases it creates
 * fresh session and suu ids, turns the parameters into JSON, encrypts them twice with XXTEA and
 * wraps the result with the time-based key. getSendReq then puts that text after a 44-byte header
 * holding a magic number, barId, server ip and port, and a socket handle chosen by the send type.
 */
package com.gartedor.remote.socket.business.remote;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.gartedor.remote.entity.RemoteControlEntity;
import com.gartedor.remote.socket.oksocket.OkSocketClient;
import com.gartedor.remote.utils.XXTEA2;
import com.gartedor.remote.webrtc.RtcChanelReqParam;
import com.gartedor.remote.webrtc.RtcIOTools;
import com.gartedor.remote.webrtc.RtcRequestParam;
import com.gartedor.remote.webrtc.WebSocketReqParam;
import com.xuhao.didi.core.iocore.interfaces.ISendable;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import timber.log.Timber;

@Deprecated
public class RtcChanelData implements ISendable {
    private static final String CharaterSet = "utf-8";
    public RtcRequestParam mSocketChanelParam;
    private int sendSocketType;
    private RemoteControlEntity mConnEntity;
    private RtcChanelReqParam mChanelParam;
    private String key = "";
    private String sessionId = "";
    private String suuId;
    private String customKey;
    /**
     * Written first in every frame header.
     */
    private Integer MAGIC = 1061536418;

    private WebSocketReqParam mSocketParam;
    /**
     * For control types other than "2" and "3", no request parameters are built.
     */
    public RtcChanelData(int sendtype, RemoteControlEntity connEntity)
    {
        sendSocketType = sendtype;
        mConnEntity = connEntity;
        key = "";
        switch (mConnEntity.getControlType()) {
            case "2":
                mSocketChanelParam = generateSocketParam();
                break;
            case "3":
                mSocketChanelParam = generateChanelParam();
                break;
        }
    }

    /**
     * Takes already prepared parameters and skips id generation and encryption.
     */
    public RtcChanelData(int sendtype, RtcRequestParam param)
    {
        sendSocketType = sendtype;
        mSocketChanelParam = param;
    }

    private RtcRequestParam generateSocketParam(){
        // This sessionId is a local variable, so the sessionId field is not set on this path; each
        // id is a 36-character UUID string with its 4 dashes removed, leaving 32 characters.
        String sessionId = UUID.randomUUID().toString();
        sessionId = sessionId.replace("-","");
        suuId = UUID.randomUUID().toString();
        suuId = suuId.replace("-","");

        mSocketParam = new WebSocketReqParam();
        mSocketParam.setSessionId(sessionId);
        mSocketParam.setSuuId(suuId);
        mSocketParam.setRemoteIp(mConnEntity.getAgentConnect().getToWebSocketIp());
        mSocketParam.setRemotePort(Integer.valueOf(mConnEntity.getAgentConnect().getToWebSocketPortPC()));

        mSocketChanelParam = new RtcRequestParam();
        mSocketChanelParam.setBarID(mConnEntity.getBarId());
        mSocketChanelParam.setIp(mConnEntity.getServerInfo().getServerIp());
        mSocketChanelParam.setPort(Integer.valueOf(mConnEntity.getServerInfo().getServerPort()));
        // The time in milliseconds becomes the first encryption key, stored in the field and in
        // RtcIOTools and also sent openly as CexStr.
        customKey = String.valueOf(System.currentTimeMillis());
        RtcIOTools.getInstance().setCustomKey(customKey);
        try {
            Timber.e("userName: "+mSocketParam.getRealName()+" , phoneNumber: "+mSocketParam.getPhone());
            // If UTF-8 is unsupported, the request data stays unset but the parameters are still
            // returned.
            String encryptReqData = encryptReqDataSocket(mSocketParam,customKey);
            mSocketChanelParam.setbRequestData(encryptReqData);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return mSocketChanelParam;
    }

    private RtcRequestParam generateChanelParam() {
        sessionId = UUID.randomUUID().toString();
        sessionId = sessionId.replace("-","");
        suuId = UUID.randomUUID().toString();
        suuId = suuId.replace("-","");
        mChanelParam = new RtcChanelReqParam();
        RtcChanelReqParam.TurnEntity turn = new RtcChanelReqParam.TurnEntity();
        turn.setUrl(mConnEntity.getTurn_url());
        List<RtcChanelReqParam.TurnEntity> turns = new ArrayList<>();
        turns.add(turn);
        mChanelParam.setSessionId(sessionId);
        mChanelParam.setSuuId(suuId);
        mChanelParam.setIP(mConnEntity.getServerInfo().getP2pserverIp());
        mChanelParam.setPort(Integer.parseInt(mConnEntity.getServerInfo().getP2pserverPort()));
        mChanelParam.setTurns(turns);
        mChanelParam.setStun_url(mConnEntity.getStun_url());
        mChanelParam.setUsername(mConnEntity.getUsername());
        mChanelParam.setCredential(mConnEntity.getCredential());

        mSocketChanelParam = new RtcRequestParam();
        mSocketChanelParam.setBarID(mConnEntity.getBarId());
        mSocketChanelParam.setIp(mConnEntity.getServerInfo().getServerIp());
        mSocketChanelParam.setPort(Integer.parseInt(mConnEntity.getServerInfo().getServerPort()));
        // Unlike the WebSocket path, this key is local and is not given to RtcIOTools.
        String customKey = String.valueOf(System.currentTimeMillis());
        try {
            Timber.e("userName: "+ mChanelParam.getRealName()
                        +" , phoneNumber: "+ mChanelParam.getPhone());
            String encryptReqData = encryptReqData(mChanelParam,customKey);
            mSocketChanelParam.setbRequestData(encryptReqData);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return mSocketChanelParam;
    }

    public String encryptReqDataSocket(WebSocketReqParam entity, String customKey) throws UnsupportedEncodingException {
        String entityStr = new Gson().toJson(entity);
        // Encrypted first with customKey and then with the key field; the JSON sent carries the
        // result as rtcRequest, Cex fixed at 1 and customKey as CexStr.
        String json = XXTEA2.encryptToBase64String(entityStr,customKey);
        json = XXTEA2.encryptToBase64String(json,key);
        JsonObject object = new JsonObject();
        object.addProperty("rtcRequest",json);
        object.addProperty("Cex",1);
        object.addProperty("CexStr",customKey);
        return object.toString();
    }

    public String encryptReqData(RtcChanelReqParam entity, String customKey) throws UnsupportedEncodingException {
        String entityStr = new Gson().toJson(entity);
        String json = XXTEA2.encryptToBase64String(entityStr,customKey);
        json = XXTEA2.encryptToBase64String(json,key);
        JsonObject object = new JsonObject();
        object.addProperty("rtcRequest",json);
        object.addProperty("Cex",1);
        object.addProperty("CexStr",customKey);
        return object.toString();
    }

    /**
     * Returns null if the request data cannot be encoded.
     */
    @Override
    public byte[] parse() {
        try {
            return getSendReq(mSocketChanelParam);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public byte[] getSendReq(RtcRequestParam param) throws IOException {
        byte[] bytes = param.getbRequestData().getBytes(CharaterSet);
        // 44-byte header followed by the request payload
        ByteBuffer bb = ByteBuffer.allocate(44 + bytes.length);
        bb.putInt(MAGIC);
        bb.putInt(2);
        bb.putInt(bytes.length);
        bb.putLong(param.getBarID());
        bb.putShort((short)32);
        String ip = param.getIp();
        // The ip text is copied into 16 zero-filled bytes and cut off after 16; a 12-byte ip is
        // followed by 4 zero bytes.
        byte[] newByte = new byte[16];
        byte[] ipBytes = ip.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(ipBytes, 0, newByte, 0,
                ipBytes.length > newByte.length?newByte.length:ipBytes.length);
        bb.put(newByte);
        // The port keeps only its low 16 bits: 50000 is written as bytes 0xC3 0x50.
        bb.putShort((short) param.getPort().intValue());
        int rtcSocket =0;
        // Send type 0 writes the getWebSocketTL handle; any other value writes getRtcSocket.
        if (sendSocketType == 0) {
            rtcSocket = OkSocketClient.getInstance().getWebSocketTL();
            Timber.e("ch-websocket:"+rtcSocket);
        }else {
            rtcSocket = OkSocketClient.getInstance().getRtcSocket();
            Timber.e("lw-websocket:"+rtcSocket);
        }
        bb.putInt(rtcSocket);
        bb.put(bytes);

        // The buffer is exactly full, so after flip the limit is 44 plus the payload length, and
        // that many bytes are copied out.
        bb.flip();

        int len = bb.limit();
        byte[] result = new byte[len];
        bb.get(result, 0, len);
        return result;
    }
}
