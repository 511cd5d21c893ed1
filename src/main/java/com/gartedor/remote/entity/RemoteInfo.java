/*
 * Mutable bean of connection settings: customer and version fields, a p2p address, two websocket
 * address groups, TURN and STUN settings with their login strings, two URLs and timing values.
 * Accessors store and return references as given with no checks. Unlike RemoteNativeParam and
 * RemoteParam, the class does not declare Serializable.
 */
package com.gartedor.remote.entity;

public class RemoteInfo {
    /**
     * The explicit 0 equals the int default, so a missing userId and a real 0 look the same.
     */
    private int userId = 0;
    private String version;//升级包版本
    private int type;//更新类型
    private String barId;//客户总店id
    private String barName;//客户总店名称
    /**
     * computerName, like every String here, is null until set.
     */
    private String computerName;
    private String p2pIp;
    private int p2pPort;
    /**
     * The direct group has two addresses, directWebsocketIp and directWebsocketLanIp, plus two
     * ports. The plain group below mirrors it with a single address.
     */
    private String directWebsocketIp;
    private String directWebsocketLanIp;
    private int directWebsocketPort;
    /**
     * Port and PC port are independent ints. Nothing here keeps them related, and each reads 0
     * when absent.
     */
    private int directWebsocketPCPort;
    private String websocketIp;
    private int websocketPort;
    private int websocketPCPort;
    /**
     * turnNumber is a separate int, and nothing ties it to the contents of turnUrl.
     */
    private String turnUrl;
    private int turnNumber;
    private String stunUrl;
    private String username;
    /**
     * There is no toString, so printing this object shows only Object's class-and-hash form and
     * none of these values.
     */
    private String credential;
    /**
     * time and intervalTime are raw ints with no unit recorded in this class.
     */
    private int time;
    private String validateUrl;
    private String downloadUrl;
    private int intervalTime;
    /**
     * An int here but a String in RemoteNativeParam and RemoteParam, so values passed between them
     * need conversion.
     */
    private int clientType;
    /**
     * A String here, while ServerInfo keeps serverId as an int.
     */
    private String serverId;
    /**
     * RemoteNativeParam also has logId but defaults it to an empty string rather than null.
     */
    private String logId;
    /**
     * Getters return the stored field directly and setters overwrite it; none of them transforms
     * or validates.
     */
    public String getVersion() {
        return version;
    }
    public void setVersion(String version) {
        this.version = version;
    }
    public int getType() {
        return type;
    }
    public void setType(int type) {
        this.type = type;
    }
    public String getBarId() {
        return barId;
    }
    public void setBarId(String barId) {
        this.barId = barId;
    }
    public String getBarName() {
        return barName;
    }
    public void setBarName(String barName) {
        this.barName = barName;
    }
    public String getComputerName() {
        return computerName;
    }
    public void setComputerName(String computerName) {
        this.computerName = computerName;
    }
    public String getP2pIp() {
        return p2pIp;
    }
    public void setP2pIp(String p2pIp) {
        this.p2pIp = p2pIp;
    }
    public int getP2pPort() {
        return p2pPort;
    }
    public void setP2pPort(int p2pPort) {
        this.p2pPort = p2pPort;
    }
    public String getDirectWebsocketIp() {
        return directWebsocketIp;
    }
    public void setDirectWebsocketIp(String directWebsocketIp) {
        this.directWebsocketIp = directWebsocketIp;
    }
    public String getDirectWebsocketLanIp() {
        return directWebsocketLanIp;
    }
    public void setDirectWebsocketLanIp(String directWebsocketLanIp) {
        this.directWebsocketLanIp = directWebsocketLanIp;
    }
    public int getDirectWebsocketPort() {
        return directWebsocketPort;
    }
    public void setDirectWebsocketPort(int directWebsocketPort) {
        this.directWebsocketPort = directWebsocketPort;
    }
    public int getDirectWebsocketPCPort() {
        return directWebsocketPCPort;
    }
    public void setDirectWebsocketPCPort(int directWebsocketPCPort) {
        this.directWebsocketPCPort = directWebsocketPCPort;
    }
    public String getWebsocketIp() {
        return websocketIp;
    }
    public void setWebsocketIp(String websocketIp) {
        this.websocketIp = websocketIp;
    }
    public int getWebsocketPort() {
        return websocketPort;
    }
    public void setWebsocketPort(int websocketPort) {
        this.websocketPort = websocketPort;
    }
    public int getWebsocketPCPort() {
        return websocketPCPort;
    }
    public void setWebsocketPCPort(int websocketPCPort) {
        this.websocketPCPort = websocketPCPort;
    }
    public String getTurnUrl() {
        return turnUrl;
    }
    public void setTurnUrl(String turnUrl) {
        this.turnUrl = turnUrl;
    }
    public int getTurnNumber() {
        return turnNumber;
    }
    public void setTurnNumber(int turnNumber) {
        this.turnNumber = turnNumber;
    }
    public String getStunUrl() {
        return stunUrl;
    }
    public void setStunUrl(String stunUrl) {
        this.stunUrl = stunUrl;
    }
    public String getUsername() {
        return username;
    }
    public void setUsername(String username) {
        this.username = username;
    }
    public String getCredential() {
        return credential;
    }
    public void setCredential(String credential) {
        this.credential = credential;
    }
    public int getUserId() {
        return userId;
    }
    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getValidateUrl() {
        return validateUrl;
    }

    public void setValidateUrl(String validateUrl) {
        this.validateUrl = validateUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public int getIntervalTime() {
        return intervalTime;
    }

    public void setIntervalTime(int intervalTime) {
        this.intervalTime = intervalTime;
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

    public String getLogId() {
        return logId;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

}
