/*
 * Serializable parameter bag for a remote connection: the connection type, server, remote and
 * socket addresses with ports, router strings, identity and client details, three connection-kind
 * switches and a public isHelp field. Several fields are declared below the accessors that read
 * them, which Java allows because field initializers run at construction. toString lists most
 * fields but leaves out p2pType, remoteStartTime, sessionId, sourceGuid and isHelp.
 */
package com.gartedor.remote.entity;

import java.io.Serializable;

public class RemoteNativeParam implements Serializable {

    //连接的类型: zhilian,webrtc,websocket
    private String remoteType;

    /**
     * Empty-string defaults let callers test isEmpty without a null check, until a setter stores
     * null.
     */
    private String serverIp = "";

    /**
     * serverId has no default and starts null.
     */
    private String serverId;

    private String remoteIP = "";

    /**
     * 0 until set, and the setter accepts any int without checking the port range.
     */
    private int remotePort = 0;

    //websocket连接，ip
    private String socketIp = "";

    /**
     * A boxed Boolean starting true. setNormalScale accepts null, and unboxing that null later
     * throws NullPointerException.
     */
    private Boolean isNormalScale = true;

    private String idCode = "";

    private String userId = "";

    //p2p的发起端(help,normal)，接收端(pc)
    private String p2pType;
    /**
     * A long starting at 0, so an unset start time reads as 0.
     */
    private long remoteStartTime;
    private String sessionId;
    private String sourceGuid;

    public long getRemoteStartTime() {
        return remoteStartTime;
    }

    public void setRemoteStartTime(long remoteStartTime) {
        this.remoteStartTime = remoteStartTime;
    }
    public String getSessionId() {
        return sessionId;
    }
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
    public String getSourceGuid() {
        return sourceGuid;
    }
    /**
     * Stores the parameter srcGuId into sourceGuid; only the parameter name differs.
     */
    public void setSourceGuid(String srcGuId) {
        this.sourceGuid = srcGuId;
    }

    public String getP2pType() {
        return p2pType;
    }

    public void setP2pType(String p2pType) {
        this.p2pType = p2pType;
    }

    /**
     * The four router strings start null and all appear in toString, printed as routerInfo='null'
     * until set.
     */
    private String routerInfo;

    private String routerUrl;

    private String routerCompanyId;

    private String routerPath;

    public String getRouterInfo() {
        return routerInfo;
    }

    public void setRouterInfo(String routerInfo) {
        this.routerInfo = routerInfo;
    }

    public String getRouterUrl() {
        return routerUrl;
    }

    public void setRouterUrl(String routerUrl) {
        this.routerUrl = routerUrl;
    }

    public String getRouterCompanyId() {
        return routerCompanyId;
    }

    public void setRouterCompanyId(String routerCompanyId) {
        this.routerCompanyId = routerCompanyId;
    }

    public String getRouterPath() {
        return routerPath;
    }

    public void setRouterPath(String routerPath) {
        this.routerPath = routerPath;
    }

    /**
     * Starts at 0 and is printed in toString after socketPort.
     */
    private int localPort;

    public int getLocalPort() {
        return localPort;
    }

    public void setLocalPort(int localPort) {
        this.localPort = localPort;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Returns the boxed isNormalRemote declared further down, which starts true and may be set to
     * null.
     */
    public Boolean getNormalRemote() {
        return isNormalRemote;
    }

    /**
     * Writes the boxed flag as given, including null.
     */
    public void setNormalRemote(Boolean normalRemote) {
        isNormalRemote = normalRemote;
    }

    public String getIdCode() {
        return idCode;
    }

    public void setIdCode(String idCode) {
        this.idCode = idCode;
    }

    public Boolean getNormalScale() {
        return isNormalScale;
    }

    public void setNormalScale(Boolean normalScale) {
        isNormalScale = normalScale;
    }

    /**
     * Declared after its accessors, but the initializer still runs at construction, so a new
     * instance reads true.
     */
    private Boolean isNormalRemote = true;

    public String getServerIp() {
        return serverIp;
    }

    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }

    public String getRemoteIP() {
        return remoteIP;
    }

    public void setRemoteIP(String remoteIP) {
        this.remoteIP = remoteIP;
    }

    public int getRemotePort() {
        return remotePort;
    }

    public void setRemotePort(int remotePort) {
        this.remotePort = remotePort;
    }

    public String getSocketIp() {
        return socketIp;
    }

    public void setSocketIp(String socketIp) {
        this.socketIp = socketIp;
    }

    public int getSocketPort() {
        return socketPort;
    }

    public void setSocketPort(int socketPort) {
        this.socketPort = socketPort;
    }

    /**
     * Declared after its accessors and starts at 0, like remotePort.
     */
    private int socketPort = 0;

    /**
     * The setter keeps the given reference, so later changes to that object show through here.
     * When it is non-null, serializing this param requires RemoteControlEntity to be Serializable
     * as well.
     */
    private RemoteControlEntity connEntity;

    public RemoteControlEntity getConnEntity() {
        return connEntity;
    }

    public void setConnEntity(RemoteControlEntity connEntity) {
        this.connEntity = connEntity;
    }

    //最小化分支，webrtc和websocket是否支持
    private boolean canZhiLian = true;
    /**
     * All three switches start true, and each reads true until a setter clears it.
     */
    private boolean canWebrtc = true;
    private boolean canWebSocket = true;
    /**
     * A String with an empty default here, but an int in RemoteInfo and RemoteHelpEntity.
     */
    private String clientType = "";
    private String ip="";
    private String logId="";
    /**
     * A long starting at 0, the same type as RemoteParam's barCode.
     */
    private long barCode;
    /**
     * pcName and mac have no default and start null, unlike ip and logId.
     */
    private String pcName;
    private int clientPort;
    private int rcProduct;
    private String mac;

    /**
     * Public, with no accessors and absent from toString. Callers read and write it directly, and
     * it starts false.
     */
    public boolean isHelp;

    public boolean isCanZhiLian() {
        return canZhiLian;
    }

    public void setCanZhiLian(boolean canZhiLian) {
        this.canZhiLian = canZhiLian;
    }

    public boolean isCanWebrtc() {
        return canWebrtc;
    }

    public void setCanWebrtc(boolean canWebrtc) {
        this.canWebrtc = canWebrtc;
    }

    public boolean isCanWebSocket() {
        return canWebSocket;
    }

    public void setCanWebSocket(boolean canWebSocket) {
        this.canWebSocket = canWebSocket;
    }

    public String getClientType() {
        return clientType;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getLogId() {
        return logId;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    public String getRemoteType() {
        return remoteType;
    }

    public void setRemoteType(String remoteType) {
        this.remoteType = remoteType;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public long getBarCode() {
        return barCode;
    }

    public void setBarCode(long barCode) {
        this.barCode = barCode;
    }

    public String getPcName() {
        return pcName;
    }

    public void setPcName(String pcName) {
        this.pcName = pcName;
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

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    @Override
    public String toString() {
        // Plain concatenation wraps String fields in single quotes and prints null as null. For
        // example, remoteType "zhilian" with remotePort 0 gives remoteType='zhilian', ...,
        // remotePort=0, while connEntity is embedded through its own toString.
        return "RemoteNativeParam{" +
                "remoteType='" + remoteType + '\'' +
                ", serverIp='" + serverIp + '\'' +
                ", serverId='" + serverId + '\'' +
                ", remoteIP='" + remoteIP + '\'' +
                ", remotePort=" + remotePort +
                ", socketIp='" + socketIp + '\'' +
                ", socketPort=" + socketPort +
                ", localPort=" + localPort +
                ", connEntity=" + connEntity +
                ", isNormalScale=" + isNormalScale +
                ", isNormalRemote=" + isNormalRemote +
                ", idCode='" + idCode + '\'' +
                ", userId='" + userId + '\'' +
                ", canZhiLian=" + canZhiLian +
                ", canWebrtc=" + canWebrtc +
                ", canWebSocket=" + canWebSocket +
                ", clientType='" + clientType + '\'' +
                ", ip='" + ip + '\'' +
                ", logId='" + logId + '\'' +
                ", barCode=" + barCode +
                ", pcName='" + pcName + '\'' +
                ", clientPort=" + clientPort +
                ", rcProduct=" + rcProduct +
                ", mac='" + mac + '\'' +
                ", routerCompanyId='" + routerCompanyId + '\'' +
                ", routerPath='" + routerPath + '\'' +
                ", routerUrl='" + routerUrl + '\'' +
                ", routerInfo='" + routerInfo + '\'' +
                '}';
    }
}
