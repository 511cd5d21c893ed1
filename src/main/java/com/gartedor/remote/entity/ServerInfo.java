/*
 * Bean of one server's listing values: an int serverId with an encryptSId string, a name, an
 * address string and a port string, status and product ints, a mac and a ServerType list. Only
 * duration has a non-null default.
 */
package com.gartedor.remote.entity;

import java.util.List;

/**
 * pc端服务器基本信息
 */

public class ServerInfo {
    /**
     * An int here, while RemoteInfo and RemoteNativeParam keep serverId as a String.
     */
    private int serverId;
    private String encryptSId;
    private String serverName;
    /**
     * One String, not a list; this class does no splitting.
     */
    private String ipList;
    /**
     * Held as text, so parse it before numeric use.
     */
    private String listenPort;
    private int onlineStatus;
    private String mac;
    private int isMaster;
    private int rcProduct;
    /**
     * Null until set. The getter returns the stored list itself, so callers that modify it change
     * this object.
     */
    private List<ServerType> serverType;
    /**
     * Starts as an empty string, so getDuration returns "" rather than null when never set.
     */
    private String duration = "";

    public int getServerId() {
        return serverId;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public String getEncryptSId() {
        return encryptSId;
    }

    public void setEncryptSId(String encryptSId) {
        this.encryptSId = encryptSId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getIpList() {
        return ipList;
    }

    public void setIpList(String ipList) {
        this.ipList = ipList;
    }

    public String getListenPort() {
        return listenPort;
    }

    public void setListenPort(String listenPort) {
        this.listenPort = listenPort;
    }

    public int getOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(int onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public int getIsMaster() {
        return isMaster;
    }

    public void setIsMaster(int isMaster) {
        this.isMaster = isMaster;
    }

    public int getRcProduct() {
        return rcProduct;
    }

    public void setRcProduct(int rcProduct) {
        this.rcProduct = rcProduct;
    }

    public List<ServerType> getServerType() {
        return serverType;
    }

    public void setServerType(List<ServerType> serverType) {
        this.serverType = serverType;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
