/*
 * Serializable holder whose values are all Strings except barCode, a long. clientType starts as
 * "1" and the rest start null or 0, and toString joins most values into one labelled line.
 */
package com.gartedor.remote.entity;

import java.io.Serializable;

/**
 * 远程控制参数对象
 */

public class RemoteParam implements Serializable {
    /**
     * remoteType and idCode are not part of toString, so they never appear in its output.
     */
    private String remoteType;

    private String idCode;
    /**
     * memberId is a String here but a long in RemoteHelpEntity.
     */
    private String memberId;
    /**
     * Defaults to the text "1", and setClientType(null) replaces it with null.
     */
    private String clientType = "1";
    private String serverId;
    private String clientIp;
    /**
     * Text here, while RemoteHelpEntity and RemoteNativeParam keep clientPort and rcProduct as
     * ints, so copies between them need parsing.
     */
    private String clientPort;
    private String clientRcProduct;
    private String computerName;
    private String mac;
    /**
     * A long, 0 until set.
     */
    private long barCode;

    @Override
    public String toString() {
        // Each label is joined with " , " and StringBuilder appends a null field as the text null.
        // For example, memberId "7", barCode 0 and the rest unset give "memberId:7 , barCode:0 ,
        // serverId:null , clientType:1 , ...".
        StringBuilder msg = new StringBuilder();
        msg.append("memberId:")
                .append(memberId)
                .append(" , barCode:")
                .append(barCode)
                .append(" , serverId:")
                .append(serverId)
                .append(" , clientType:")
                .append(clientType)
                .append(" , clientIp:")
                .append(clientIp)
                .append(" , clientPort:")
                .append(clientPort)
                .append(" , clientRcProduct:")
                .append(clientRcProduct)
                .append(" , computerName:")
                .append(computerName)
                .append(" , mac:")
                .append(mac);
        return msg.toString();
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getRemoteType() {
        return remoteType;
    }

    public void setRemoteType(String remoteType) {
        this.remoteType = remoteType;
    }

    public String getIdCode() {
        return idCode;
    }

    public void setIdCode(String idCode) {
        this.idCode = idCode;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getClientType() {
        return clientType;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public String getClientIp() {
        return clientIp;
    }

    public void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }

    public String getClientPort() {
        return clientPort;
    }

    public void setClientPort(String clientPort) {
        this.clientPort = clientPort;
    }

    public String getClientRcProduct() {
        return clientRcProduct;
    }

    public void setClientRcProduct(String clientRcProduct) {
        this.clientRcProduct = clientRcProduct;
    }

    public String getComputerName() {
        return computerName;
    }

    public void setComputerName(String computerName) {
        this.computerName = computerName;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public long getBarCode() {
        return barCode;
    }

    public void setBarCode(long barCode) {
        this.barCode = barCode;
    }
}
