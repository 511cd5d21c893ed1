/*
 * Mutable holder for the values of one socket request: a magic number, command id, request data
 * size, bar id, protocol type, target IP and port, a websocket value and a raw byte payload. It
 * only stores and returns values; nothing in it serializes them, so byte layout and field order
 * are decided by whichever code reads the getters.
 */
package com.gartedor.remote.webrtc;

/**
 * <per>
 * sock 请求时携带param
 * </per>
 *
 */

public class SocketReqParam {

    /**
     * Starts with a fixed constant on every new instance and keeps it unless setMagic replaces it;
     * the other boxed fields start as null.
     */
    private Integer magic = 0x3f45c2a2;
    private Integer commandID;
    private Integer RequestDataSize;
    private Long barID;
    private short protocolType;
    private String ip;
    private short port;
    private int webSocket;

    /**
     * Raw payload bytes for the request, stored and returned by reference through its getter and
     * setter.
     */
    private byte[] StramBuffer;



    public Integer getMagic() {
        return magic;
    }

    public void setMagic(Integer magic) {
        this.magic = magic;
    }

    public Integer getCommandID() {
        return commandID;
    }

    public void setCommandID(Integer commandID) {
        this.commandID = commandID;
    }

    public Integer getRequestDataSize() {
        return RequestDataSize;
    }

    public void setRequestDataSize(Integer requestDataSize) {
        RequestDataSize = requestDataSize;
    }

    public Long getBarID() {
        return barID;
    }

    public void setBarID(Long barID) {
        this.barID = barID;
    }

    public short getProtocolType() {
        return protocolType;
    }

    public void setProtocolType(short protocolType) {
        this.protocolType = protocolType;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public short getPort() {
        return port;
    }

    public void setPort(short port) {
        this.port = port;
    }

    public int getWebSocket() {
        return webSocket;
    }

    public void setWebSocket(int webSocket) {
        this.webSocket = webSocket;
    }

    public byte[] getStramBuffer() {
        return StramBuffer;
    }

    public void setStramBuffer(byte[] stramBuffer) {
        StramBuffer = stramBuffer;
    }
}
