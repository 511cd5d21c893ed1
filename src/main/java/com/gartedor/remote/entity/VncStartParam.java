/*
 * Deprecated bean of an isHttp int, guid and ip strings each with its own length int, and a port,
 * all printed by toString.
 */
package com.gartedor.remote.entity;

/**
 * 不使用
 */

@Deprecated
public class VncStartParam {

    private int isHttp;
    private String guid;
    /**
     * Stored apart from guid: setGuid leaves it unchanged, so the two agree only if a caller sets
     * both.
     */
    private int guidLen;
    private String ip;
    /**
     * The same holds for ip and ipLen; neither setter updates the other.
     */
    private int ipLen;
    private int port;


    public int getIsHttp() {
        return isHttp;
    }

    public void setIsHttp(int isHttp) {
        this.isHttp = isHttp;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public int getGuidLen() {
        return guidLen;
    }

    public void setGuidLen(int guidLen) {
        this.guidLen = guidLen;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getIpLen() {
        return ipLen;
    }

    public void setIpLen(int ipLen) {
        this.ipLen = ipLen;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    @Override
    public String toString() {
        // Prints guid first and isHttp last, unlike the field order.
        return "VncStartParam{" +
                "guid='" + guid + '\'' +
                ", guidLen=" + guidLen +
                ", ip='" + ip + '\'' +
                ", ipLen=" + ipLen +
                ", port=" + port +
                ", isHttp=" + isHttp +
                '}';
    }




}
