package com.gartedor.remote.webrtc;

import java.util.Arrays;

/**
 * Holds one decoded response: command id, timestamp, payload length and payload bytes. The boxed
 * fields stay null until they are set.
 */
public class RemoteReponseEntity {
    private Integer cmdId;

    private Long Timestamp;

    private Integer StreamDataLen;

    private byte[] StreamBuffer;

    /**
     * Prints every payload byte, so a large payload makes a very long string.
     */
    @Override
    public String toString() {
        return "RemoteReponseEntity{" +
                "cmdId=" + cmdId +
                ", Timestamp=" + Timestamp +
                ", StreamDataLen=" + StreamDataLen +
                ", StreamBuffer=" + Arrays.toString(StreamBuffer) +
                '}';
    }

    public Integer getCmdId() {
        return cmdId;
    }

    public void setCmdId(Integer cmdId) {
        this.cmdId = cmdId;
    }

    public Long getTimestamp() {
        return Timestamp;
    }

    public void setTimestamp(Long timestamp) {
        Timestamp = timestamp;
    }

    public Integer getStreamDataLen() {
        return StreamDataLen;
    }

    public void setStreamDataLen(Integer streamDataLen) {
        StreamDataLen = streamDataLen;
    }

    public byte[] getStreamBuffer() {
        return StreamBuffer;
    }

    public void setStreamBuffer(byte[] streamBuffer) {
        StreamBuffer = streamBuffer;
    }
}
