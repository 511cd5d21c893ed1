package com.gartedor.remote.webrtc;

import java.nio.Buffer;
import java.nio.ByteBuffer;

@Deprecated
public class MessageRtcSender {
    public static MessageRtcSender mMsgSender;
    private Integer ARG_MARGIC = -238508194;
    private WebRtcClient _rtcClient = null;

    public static MessageRtcSender getInstance() {
        if (mMsgSender == null) {
            mMsgSender = new MessageRtcSender();
        }
        return mMsgSender;
    }

    public void settcClient(WebRtcClient _rtcClient) {
        this._rtcClient = _rtcClient;
    }

    /**
     * settcClient must be called first. No stream data is sent, so the buffer is only the 72-byte
     * header.
     */
    public void sendRemoteLogin() {
        _rtcClient.sendDataMessageToAllPeer(sendRemoteReq(0,
                ARG_MARGIC, 0x6815, 0,
                0L,
                new Long[]{(long) 0x1002, (long) 0x0002, 0L, 0L, 0L, 0L},
                null));
    }

    /**
     * Big-endian layout: magic, cmdId, token (4 bytes each), timestamp (8), each reserve (8),
     * stream length (4). With six reserves that is 4+4+4+8+48+4 = 72. More reserves, or streamData
     * longer than streamDataLen, overflows the buffer.
     */
    public ByteBuffer sendRemoteReq(int streamDataLen, int arg_magic, int cmdId, int token, Long timestamp, Long[] reserve_list, byte[] streamData) {
        // 72-byte header followed by the stream data
        ByteBuffer bb = ByteBuffer.allocate(streamDataLen + 72);
        bb.putInt(arg_magic);
        bb.putInt(cmdId);
        bb.putInt(token);
        bb.putLong(timestamp);
        int i = 0;
        while (i < reserve_list.length) {
            bb.putLong(reserve_list[i]);
            i++;
        }
        bb.putInt(streamDataLen);
        if (streamData != null) {
            bb.put(streamData);
        }
        ((Buffer) bb).flip();
        return bb;
    }
}
