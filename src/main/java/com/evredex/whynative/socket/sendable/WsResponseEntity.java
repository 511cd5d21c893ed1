package com.evredex.whynative.socket.sendable;

import com.gartedor.libcommon.utils.DataConverUtils;

/**
 * 网关响应：包头第 20~23 字节的消息类型（大端）和第 24 字节起的 protobuf 包体。
 */
public class WsResponseEntity {
    private byte[] msgType;
    private byte[] body;

    public int getMsgType() {
        return DataConverUtils.byteArrayToInt(msgType);
    }

    public void setMsgType(byte[] msgType) {
        this.msgType = msgType;
    }

    public byte[] getBody() {
        return body;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }
}
