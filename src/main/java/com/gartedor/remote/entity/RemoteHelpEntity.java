/*
 * Serializable bean of member, client and server details with plain getters and setters that check
 * nothing; numeric fields read 0 and strings read null until set.
 */
package com.gartedor.remote.entity;

import java.io.Serializable;

/**
 * Java derives the serialVersionUID from the class shape, so adding or removing fields makes
 * previously serialized instances unreadable.
 */
public class RemoteHelpEntity implements Serializable {
    /**
     * A long here, while RemoteParam keeps memberId as a String, so copying between them needs
     * conversion.
     */
    private long memberId;
    private int clientType;
    private String serverId;
    private String pcName;
    private String clientIp;
    /**
     * An int, whereas RemoteParam holds clientPort as text.
     */
    private int clientPort;

    private int rcProduct;
    /**
     * An int with no range check, 0 until set.
     */
    private int isRedraw;
    private String mac;

    public long getMemberId() {
        return memberId;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    public int getClientType() {
        return clientType;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getPcName() {
        return pcName;
    }

    public void setPcName(String pcName) {
        this.pcName = pcName;
    }

    public String getClientIp() {
        return clientIp;
    }

    public void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }

    public int getClientPort() {
        return clientPort;
    }

    public void setClientPort(int clientPort) {
        this.clientPort = clientPort;
    }

    public int getRcProduct() {
        return rcProduct;
    }

    public void setRcProduct(int rcProduct) {
        this.rcProduct = rcProduct;
    }

    public int getIsRedraw() {
        return isRedraw;
    }

    public void setIsRedraw(int isRedraw) {
        this.isRedraw = isRedraw;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
}
